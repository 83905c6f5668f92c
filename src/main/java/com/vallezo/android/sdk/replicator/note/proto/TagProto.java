/*
 * Defines two protocol buffer message types, a list of tag records and a single tag record,
 * together with the file-level descriptor state they share. A static initializer builds the file
 * descriptor from an embedded serialized schema, then looks up the two message descriptors and
 * builds one field accessor table for each; every message and builder reaches these through the
 * static getters. Tag holds thirteen fields: seven strings, two 64-bit integers, three 32-bit
 * integers and one float; TagList holds one repeated field of Tag values. Parsing runs from the
 * static parseFrom overloads into each type's PARSER and then into a private stream constructor,
 * while building runs from Builder.buildPartial into a private builder constructor. String fields
 * are stored as either a String or a UTF-8 ByteString and switch to the other form, cached, the
 * first time it is asked for.
 */
package com.vallezo.android.sdk.replicator.note.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TagProto
{
    /**
     * Descriptor of the first message type in the schema, assigned once in the static block;
     * TagList and its Builder read it through getTagListDescriptor.
     */
    public static final com.google.protobuf.Descriptors.Descriptor tagListDescriptor;

    /**
     * Reflection table for TagList's single field; its accessors are bound the first time
     * ensureFieldAccessorsInitialized is called on it, not when the table is constructed.
     */
    public static final GeneratedMessageV3.FieldAccessorTable tagListFieldAccessorTable;

    /**
     * Descriptor of the second message type in the schema, Tag, looked up right after the TagList
     * one.
     */
    public static final com.google.protobuf.Descriptors.Descriptor tagDescriptor;

    /**
     * Reflection table for Tag's thirteen fields, built from tagDescriptor and the name stems
     * listed in the static block.
     */
    public static final GeneratedMessageV3.FieldAccessorTable tagFieldAccessorTable;

    /**
     * Not final because its value is stored from inside the assigner callback through
     * setFileDescriptor, not by a direct assignment in the static block; every descriptor lookup
     * below depends on it already being set.
     */
    public static Descriptors.FileDescriptor fileDescriptor;


    /**
     * The body is empty, so this file adds nothing to the registry; callers may still invoke it
     * the same way as for any other message file.
     */
    public static void registerAllExtensions( ExtensionRegistryLite registry )
    {
    }


    /**
     * Casts to the lite registry type and delegates, so both overloads take the same empty path.
     */
    public static void registerAllExtensions( ExtensionRegistry registry )
    {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }


    /**
     * Returns the value set during class initialization; static methods of the nested types call
     * it, which triggers that initialization first.
     */
    public static com.google.protobuf.Descriptors.Descriptor getTagListDescriptor()
    {
        return tagListDescriptor;
    }


    public static GeneratedMessageV3.FieldAccessorTable getTagListFieldAccessorTable()
    {
        return tagListFieldAccessorTable;
    }


    public static com.google.protobuf.Descriptors.Descriptor getTagDescriptor()
    {
        return tagDescriptor;
    }


    public static GeneratedMessageV3.FieldAccessorTable getTagFieldAccessorTable()
    {
        return tagFieldAccessorTable;
    }


    /**
     * Called by the assigner while internalBuildGeneratedFileFrom runs; it returns its argument so
     * it can also be used as an expression.
     */
    public static Descriptors.FileDescriptor setFileDescriptor( Descriptors.FileDescriptor fileDescriptor )
    {
        TagProto.fileDescriptor = fileDescriptor;
        return fileDescriptor;
    }


    /**
     * Returns the descriptor stored by the assigner; the static block reads it right after
     * internalBuildGeneratedFileFrom returns to find the message types.
     */
    public static Descriptors.FileDescriptor getDescriptor()
    {
        return fileDescriptor;
    }


    /**
     * Order matters here: the file descriptor must be built and stored before the message
     * descriptors are looked up, and each accessor table needs its descriptor first. Index 0 is
     * taken as TagList and index 1 as Tag, so the order of message types inside the serialized
     * schema has to match these two lookups.
     */
    static
    {
        // Serialized schema held as escaped string content and parsed by
        // internalBuildGeneratedFileFrom; its field numbers and types must agree with the tag
        // cases in the parsing constructors and with the writers in writeTo.
        String[] descriptorData = {"\n\016TagProto.proto\"\036\n\007TagList\022\023\n\005proto\030\001 \003(\013" +
                "2\004.Tag\"\355\001\n\003Tag\022\020\n\010uniqueId\030\001 \001(\t\022\022\n\ndo" +
                "cumentId\030\002 \001(\t\022\024\n\014pageUniqueId\030\003 \001(\t\022\016\n\006" +
                "userId\030\004 \001(\t\022\021\n\tcreatedAt\030\005 \001(\003\022\021\n\tupdat" +
                "edAt\030\006 \001(\003\022\017\n\007content\030\007 \001(\t\022\016\n\006status\030\010 " +
                "\001(\005\022\020\n\010modeType\030\t \001(\005\022\014\n\004type\030\n \001(\005\022\r\n\005st" +
                "yle\030\013 \001(\t\022\022\n\norderIndex\030\014 \001(\002\022\020\n\010parentI" +
                "d\030\r \001(\tB/\n-com.vallezo.android.sdk.replicat" +
                "or.note.protob\006proto3"};
        // Receives the root descriptor once it is built; returning null tells the library there is
        // no extension registry to apply to the schema.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
        {
            @Override
            public ExtensionRegistry assignDescriptors( Descriptors.FileDescriptor root )
            {
                setFileDescriptor(root);

                return null;
            }
        };
        // The empty array means the schema depends on no other descriptor files.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{ }, assigner);
        tagListDescriptor = getDescriptor().getMessageTypes().get(0);
        // Name stems the accessor table combines with prefixes such as get, set and add to find
        // methods by reflection, so "Proto" binds to getProtoList, addProto and the rest; the
        // count and order must match the fields in the descriptor.
        String[] tagListNames = new String[]{"Proto"};
        tagListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable( tagListDescriptor, tagListNames);
        tagDescriptor = getDescriptor().getMessageTypes().get(1);
        // Thirteen stems in field-number order, 1 through 13; a missing or reordered entry would
        // bind reflective access to the wrong methods or fail when the table is first used.
        String[] tagNames = new String[]{"UniqueId", "DocumentId", "PageUniqueId", "UserId", "CreatedAt", "UpdatedAt", "Content", "Status", "ModeType", "Type", "Style", "OrderIndex", "ParentId"};
        tagFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable( tagDescriptor, tagNames);
    }


    /**
     * Read view implemented by both TagList and TagList.Builder, so code that only reads the
     * repeated field can accept either.
     */
    public interface TagListOrBuilder extends MessageOrBuilder
    {
        List<Tag> getProtoList();


        Tag getProto( int index );


        int getProtoCount();


        List<? extends TagOrBuilder> getProtoOrBuilderList();


        TagOrBuilder getProtoOrBuilder( int index );
    }

    /**
     * Immutable message holding an ordered list of Tag values under field number 1. Instances come
     * from the stream constructor through PARSER or from Builder.buildPartial; after construction
     * the list is read-only, and the serialized size and hash code are cached on first
     * computation.
     */
    public static final class TagList extends GeneratedMessageV3 implements TagListOrBuilder
    {
        private static final long serialVersionUID = 0L;


        public static final int PROTO_FIELD_NUMBER = 1;


        /**
         * After construction this is either the shared empty list or a list wrapped read-only; the
         * message itself never changes it.
         */
        private List<Tag> proto;


        /**
         * Cache for isInitialized, where -1 means not yet checked and 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;


        /**
         * Used by Builder.buildPartial, which then stores the list directly into the new instance.
         */
        private TagList( GeneratedMessageV3.Builder<?> builder )
        {
            super(builder);
        }


        /**
         * Starts from the shared empty list; both DEFAULT_INSTANCE and the stream constructor
         * begin here.
         */
        private TagList()
        {
            proto = Collections.emptyList();
        }


        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }


        /**
         * Reads tags until tag 0, which marks the end of input, or until parseUnknownFieldProto3
         * returns false on an end-group tag. Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a
         * length-prefixed embedded Tag. Every other tag is kept in unknownFields so it is written
         * back out unchanged by writeTo.
         */
        private TagList( CodedInputStream input, ExtensionRegistryLite extensionRegistry ) throws InvalidProtocolBufferException
        {
            this();
            // A null registry is rejected before reading anything, so readMessage never receives
            // null.
            if ( extensionRegistry == null )
            {
                throw new NullPointerException();
            }
            // Bit 0 records whether proto has been replaced by a new ArrayList; the initial empty
            // list cannot be appended to, so the swap must happen before the first add.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try
            {
                while ( !done )
                {
                    int tag = input.readTag();
                    switch ( tag )
                    {
                        case 0:
                            done = true;
                            break;
                        default:
                            if ( !parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag) )
                            {
                                done = true;
                            }
                            break;
                        // The first occurrence of field 1 installs a mutable list and later
                        // occurrences append to it, so three length-prefixed entries in the input
                        // give a list of size three in input order.
                        case 10:
                            if ( (mutable_bitField0_ & 0x00000001) != 0x00000001 )
                            {
                                proto = new ArrayList<Tag>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            proto.add(input.readMessage(Tag.parser(), extensionRegistry));
                            break;
                    }
                }
            }
            catch ( InvalidProtocolBufferException e )
            {
                // Attaches this partly filled message to the exception so callers such as
                // Builder.mergeFrom can still merge whatever was read before the error.
                throw e.setUnfinishedMessage(this);
            }
            catch ( IOException e )
            {
                // Plain I/O failures are wrapped in the protobuf exception type, again carrying
                // the partial message.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                // Runs on success and on failure alike, so even the partial message handed out in
                // an exception has a read-only list and built unknown fields.
                if ( (mutable_bitField0_ & 0x00000001) == 0x00000001 )
                {
                    proto = Collections.unmodifiableList(proto);
                }
                // Replaces the inherited unknown-field set with everything collected by the
                // default branch during this parse.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }


        /**
         * Same descriptor as the outer getter, exposed on the message class for reflective
         * callers.
         */
        public static final Descriptors.Descriptor getDescriptor()
        {
            return getTagListDescriptor();
        }


        @Override
        public FieldAccessorTable internalGetFieldAccessorTable()
        {
            // The first call binds accessors to TagList and Builder methods; later calls get back
            // the same bound table.
            return getTagListFieldAccessorTable().ensureFieldAccessorsInitialized(TagList.class, Builder.class);
        }


        /**
         * Returns the read-only list itself, not a copy; attempts to change it throw
         * UnsupportedOperationException.
         */
        @Override
        public List<Tag> getProtoList()
        {
            return proto;
        }


        /**
         * Returns the same list as getProtoList, which fits the wider element type because Tag
         * implements TagOrBuilder.
         */
        @Override
        public List<? extends TagOrBuilder> getProtoOrBuilderList()
        {
            return proto;
        }


        @Override
        public int getProtoCount()
        {
            return proto.size();
        }


        /**
         * Throws IndexOutOfBoundsException from the backing list when index is outside 0 to count
         * minus one.
         */
        @Override
        public Tag getProto( int index )
        {
            return proto.get(index);
        }


        @Override
        public TagOrBuilder getProtoOrBuilder( int index )
        {
            return proto.get(index);
        }


        /**
         * On the first call the cache is set to 1 and true is returned without checking any field;
         * TagList has no required fields to check.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if ( isInitialized == 1 )
            {
                return true;
            }
            if ( isInitialized == 0 )
            {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Writes each element as field 1 with its length prefix, in list order, then appends the
         * unknown fields; an empty list writes nothing but the unknown fields.
         */
        @Override
        public void writeTo( CodedOutputStream output ) throws IOException
        {
            for ( int i = 0; i < proto.size(); i++ )
            {
                output.writeMessage(1, proto.get(i));
            }
            unknownFields.writeTo(output);
        }


        /**
         * Cached in memoizedSize, where -1 means not yet computed; the cache stays valid because
         * the message's fields do not change after construction. Example: two elements of 5 and 10
         * bytes each cost one tag byte, one length byte and the payload, so 7 + 12 = 19, plus any
         * unknown fields.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSize;
            if ( size != -1 )
            {
                return size;
            }

            size = 0;
            for ( int i = 0; i < proto.size(); i++ )
            {
                size += CodedOutputStream.computeMessageSize(1, proto.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }


        /**
         * A non-TagList argument is passed to the reflective comparison in the superclass; two
         * TagList instances are equal when their lists are equal element by element and their
         * unknown fields match.
         */
        @Override
        public boolean equals( final Object obj )
        {
            if ( obj == this )
            {
                return true;
            }
            if ( !(obj instanceof TagList) )
            {
                return super.equals(obj);
            }
            TagList other = (TagList) obj;

            boolean result = true;
            result = result && getProtoList().equals(other.getProtoList());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }


        /**
         * Mixes the descriptor, the field number and the list hash with fixed multipliers; the
         * field only contributes when the list is non-empty. The result is cached in
         * memoizedHashCode, where 0 means not yet computed, so a hash that really comes out as 0
         * is recomputed on every call.
         */
        @Override
        public int hashCode()
        {
            if ( memoizedHashCode != 0 )
            {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if ( getProtoCount() > 0 )
            {
                hash = (37 * hash) + PROTO_FIELD_NUMBER;
                hash = (53 * hash) + getProtoList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }


        /**
         * The ByteBuffer, ByteString and byte array overloads all go through PARSER and throw
         * InvalidProtocolBufferException on malformed input.
         */
        public static TagList parseFrom( ByteBuffer data ) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }


        public static TagList parseFrom( ByteBuffer data, ExtensionRegistryLite extensionRegistry )
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static TagList parseFrom( ByteString data ) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }


        public static TagList parseFrom( ByteString data, ExtensionRegistryLite extensionRegistry )
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static TagList parseFrom( byte[] data ) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }


        public static TagList parseFrom( byte[] data, ExtensionRegistryLite extensionRegistry )
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        /**
         * The InputStream overloads use parseWithIOException, so a failure of the stream itself
         * surfaces as IOException instead of being wrapped.
         */
        public static TagList parseFrom( java.io.InputStream input ) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }


        public static TagList parseFrom( java.io.InputStream input, ExtensionRegistryLite extensionRegistry )
                throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }


        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages
         * written with their lengths can be read one after another from one stream.
         */
        public static TagList parseDelimitedFrom( java.io.InputStream input ) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }


        public static TagList parseDelimitedFrom( java.io.InputStream input, ExtensionRegistryLite extensionRegistry )
                throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }


        /**
         * Reads from an existing CodedInputStream, sharing its position and limits with the
         * caller.
         */
        public static TagList parseFrom( CodedInputStream input ) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }


        public static TagList parseFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry )
                throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }


        @Override
        public Builder newBuilderForType()
        {
            return newBuilder();
        }


        /**
         * The default instance's toBuilder returns a fresh empty Builder, so this does no copying.
         */
        public static Builder newBuilder()
        {
            return DEFAULT_INSTANCE.toBuilder();
        }


        /**
         * Copies every element and unknown field of prototype into a new builder through
         * mergeFrom.
         */
        public static Builder newBuilder( TagList prototype )
        {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        /**
         * The default instance has nothing to copy, so the merge is skipped; any other instance is
         * copied into a new builder.
         */
        @Override
        public Builder toBuilder()
        {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }


        /**
         * Used when this message is nested inside another builder; the given parent receives
         * change notifications from the new builder.
         */
        @Override
        public Builder newBuilderForType( GeneratedMessageV3.BuilderParent parent )
        {
            return new Builder(parent);
        }


        public static TagList getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }


        public static Parser<TagList> parser()
        {
            return PARSER;
        }


        @Override
        public Parser<TagList> getParserForType()
        {
            return PARSER;
        }


        @Override
        public TagList getDefaultInstanceForType()
        {
            return DEFAULT_INSTANCE;
        }


        /**
         * Empty instance returned by getDefaultInstance; the typed mergeFrom compares against it
         * by identity and returns without doing anything.
         */
        private static final TagList DEFAULT_INSTANCE = new TagList();


        /**
         * Its parsePartialFrom calls the stream constructor; the parseFrom methods the parser
         * inherits call it and then check the result is initialized.
         */
        private static final Parser<TagList> PARSER = new AbstractParser<TagList>()
        {
            @Override
            public TagList parsePartialFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry )
                    throws InvalidProtocolBufferException
            {
                return new TagList(input, extensionRegistry);
            }
        };

        /**
         * Mutable counterpart of TagList whose list lives in one of two forms: the plain proto
         * list, where bit 0 of bitField0 tells whether it is a private mutable copy, or
         * protoBuilder once nested builders are needed. getProtoFieldBuilder moves to the second
         * form by handing proto over and setting proto to null, so every accessor checks
         * protoBuilder first to see which form is live.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TagListOrBuilder
        {

            /**
             * Bit 0 set means proto is an ArrayList owned by this builder that may be changed in
             * place; clear means it may be shared with a built message or be the immutable empty
             * list.
             */
            public int bitField0;


            public List<Tag> proto = Collections.emptyList();


            /**
             * Null until getProtoFieldBuilder creates it; from then on it holds the elements and
             * proto is no longer used.
             */
            public RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> protoBuilder;


            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return getTagListDescriptor();
            }


            @Override
            public FieldAccessorTable internalGetFieldAccessorTable()
            {
                return getTagListFieldAccessorTable().ensureFieldAccessorsInitialized(TagList.class, Builder.class);
            }


            // Construct using TagList.newBuilder()
            public Builder()
            {
                maybeForceBuilderInitialization();
            }


            public Builder( GeneratedMessageV3.BuilderParent parent )
            {
                super(parent);
                maybeForceBuilderInitialization();
            }


            /**
             * When the library flag alwaysUseFieldBuilders is on, the nested-builder form is
             * created right away instead of on first demand.
             */
            public final void maybeForceBuilderInitialization()
            {
                if ( GeneratedMessageV3.alwaysUseFieldBuilders )
                {
                    getProtoFieldBuilder();
                }
            }


            /**
             * After the superclass reset, empties whichever form of the list is live; in the plain
             * form the shared empty list goes back in and the ownership bit is cleared.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                if ( protoBuilder == null )
                {
                    proto = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                }
                else
                {
                    protoBuilder.clear();
                }
                return this;
            }


            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return getTagListDescriptor();
            }


            @Override
            public TagList getDefaultInstanceForType()
            {
                return TagList.getDefaultInstance();
            }


            /**
             * Throws an UninitializedMessageException when the result reports it is not
             * initialized; otherwise returns the same message buildPartial produced.
             */
            @Override
            public TagList build()
            {
                TagList result = buildPartial();
                if ( !result.isInitialized() )
                {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }


            /**
             * Before handing the plain list to the new message, it is wrapped read-only and the
             * ownership bit cleared, so the next change in this builder copies the list instead of
             * altering the built message. In the nested form the field builder produces the list.
             */
            @Override
            public TagList buildPartial()
            {
                TagList result = new TagList(this);
                if ( protoBuilder == null )
                {
                    if ( (bitField0 & 0x00000001) == 0x00000001 )
                    {
                        proto = Collections.unmodifiableList(proto);
                        bitField0 = (bitField0 & ~0x00000001);
                    }
                    result.proto = proto;
                }
                else
                {
                    result.proto = protoBuilder.build();
                }
                onBuilt();
                return result;
            }


            /**
             * Delegates to the superclass clone and narrows the return type.
             */
            @Override
            public Builder clone()
            {
                return (Builder) super.clone();
            }


            @Override
            public Builder setField( com.google.protobuf.Descriptors.FieldDescriptor field, Object value )
            {
                return (Builder) super.setField(field, value);
            }


            @Override
            public Builder clearField( com.google.protobuf.Descriptors.FieldDescriptor field )
            {
                return (Builder) super.clearField(field);
            }


            @Override
            public Builder clearOneof( com.google.protobuf.Descriptors.OneofDescriptor oneof )
            {
                return (Builder) super.clearOneof(oneof);
            }


            @Override
            public Builder setRepeatedField( com.google.protobuf.Descriptors.FieldDescriptor field, int index,
                    Object value )
            {
                return (Builder) super.setRepeatedField(field, index, value);
            }


            @Override
            public Builder addRepeatedField( com.google.protobuf.Descriptors.FieldDescriptor field, Object value )
            {
                return (Builder) super.addRepeatedField(field, value);
            }


            /**
             * A TagList goes to the typed merge below; any other message type goes through the
             * reflective merge in the superclass.
             */
            @Override
            public Builder mergeFrom( Message other )
            {
                if ( other instanceof TagList )
                {
                    return mergeFrom((TagList) other);
                }
                else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }


            /**
             * Appends other's elements after this builder's own. When this builder's list is empty
             * it takes over other's read-only list and clears the ownership bit, so nothing is
             * copied until the next change. Example: this holds [a] and other holds [b, c], giving
             * [a, b, c]. Merging the default instance returns at once.
             */
            public Builder mergeFrom( TagList other )
            {
                if ( other == TagList.getDefaultInstance() )
                {
                    return this;
                }
                if ( protoBuilder == null )
                {
                    if ( !other.proto.isEmpty() )
                    {
                        if ( proto.isEmpty() )
                        {
                            proto = other.proto;
                            bitField0 = (bitField0 & ~0x00000001);
                        }
                        else
                        {
                            ensureProtoIsMutable();
                            proto.addAll(other.proto);
                        }
                        onChanged();
                    }
                }
                else
                {
                    if ( !other.proto.isEmpty() )
                    {
                        // An empty field builder is disposed of and other's plain list is taken
                        // over; the field builder is recreated only when the library flag requires
                        // it.
                        if ( protoBuilder.isEmpty() )
                        {
                            protoBuilder.dispose();
                            protoBuilder = null;
                            proto = other.proto;
                            bitField0 = (bitField0 & ~0x00000001);
                            protoBuilder = GeneratedMessageV3.alwaysUseFieldBuilders ? getProtoFieldBuilder()
                                    : null;
                        }
                        else
                        {
                            // Each of other's messages is appended to the field builder, after any
                            // elements already there.
                            protoBuilder.addAllMessages(other.proto);
                        }
                    }
                }
                // Unknown fields of other are merged in as well, even when its list is empty.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }


            @Override
            public final boolean isInitialized()
            {
                return true;
            }


            /**
             * Parses a complete TagList and merges it in. When parsing fails, the partial message
             * attached to the exception is still merged in the finally block before the unwrapped
             * exception leaves, so after a truncated input the builder keeps what was read.
             */
            @Override
            public Builder mergeFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry )
                    throws IOException
            {
                TagList parsedMessage = null;
                try
                {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch ( InvalidProtocolBufferException e )
                {
                    parsedMessage = (TagList) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if ( parsedMessage != null )
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }


            /**
             * Copy-on-write: the first change after taking over a shared or empty list copies it
             * into a private ArrayList and sets the ownership bit; later changes reuse that copy.
             */
            public final void ensureProtoIsMutable()
            {
                if ( (bitField0 & 0x00000001) != 0x00000001 )
                {
                    proto = new ArrayList<Tag>(proto);
                    bitField0 |= 0x00000001;
                }
            }


            /**
             * The plain form is returned behind a read-only view, so callers cannot change the
             * list without going through ensureProtoIsMutable.
             */
            @Override
            public List<Tag> getProtoList()
            {
                if ( protoBuilder == null )
                {
                    return Collections.unmodifiableList(proto);
                }
                else
                {
                    return protoBuilder.getMessageList();
                }
            }


            /**
             * Counts from whichever form of the list is live.
             */
            @Override
            public int getProtoCount()
            {
                if ( protoBuilder == null )
                {
                    return proto.size();
                }
                else
                {
                    return protoBuilder.getCount();
                }
            }


            @Override
            public Tag getProto( int index )
            {
                if ( protoBuilder == null )
                {
                    return proto.get(index);
                }
                else
                {
                    return protoBuilder.getMessage(index);
                }
            }


            /**
             * Null is rejected here in the plain form; in the nested form the check is left to
             * RepeatedFieldBuilderV3. The index must already exist in the list, or the list
             * throws.
             */
            public Builder setProto( int index, Tag value )
            {
                if ( protoBuilder == null )
                {
                    if ( value == null )
                    {
                        throw new NullPointerException();
                    }
                    ensureProtoIsMutable();
                    proto.set(index, value);
                    onChanged();
                }
                else
                {
                    protoBuilder.setMessage(index, value);
                }
                return this;
            }


            /**
             * builderForValue is built now, so later changes to that builder do not reach this
             * list.
             */
            public Builder setProto( int index, Tag.Builder builderForValue )
            {
                if ( protoBuilder == null )
                {
                    ensureProtoIsMutable();
                    proto.set(index, builderForValue.build());
                    onChanged();
                }
                else
                {
                    protoBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }


            /**
             * Appends at the end of the list; null is rejected in the plain form as in setProto.
             */
            public Builder addProto( Tag value )
            {
                if ( protoBuilder == null )
                {
                    if ( value == null )
                    {
                        throw new NullPointerException();
                    }
                    ensureProtoIsMutable();
                    proto.add(value);
                    onChanged();
                }
                else
                {
                    protoBuilder.addMessage(value);
                }
                return this;
            }


            /**
             * Inserts before the element now at index and shifts later ones right; index may equal
             * the count to append.
             */
            public Builder addProto( int index, Tag value )
            {
                if ( protoBuilder == null )
                {
                    if ( value == null )
                    {
                        throw new NullPointerException();
                    }
                    ensureProtoIsMutable();
                    proto.add(index, value);
                    onChanged();
                }
                else
                {
                    protoBuilder.addMessage(index, value);
                }
                return this;
            }


            /**
             * Builds the given builder at once and appends the result, so the stored element is a
             * fixed snapshot.
             */
            public Builder addProto( Tag.Builder builderForValue )
            {
                if ( protoBuilder == null )
                {
                    ensureProtoIsMutable();
                    proto.add(builderForValue.build());
                    onChanged();
                }
                else
                {
                    protoBuilder.addMessage(builderForValue.build());
                }
                return this;
            }


            public Builder addProto( int index, Tag.Builder builderForValue )
            {
                if ( protoBuilder == null )
                {
                    ensureProtoIsMutable();
                    proto.add(index, builderForValue.build());
                    onChanged();
                }
                else
                {
                    protoBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }


            /**
             * Makes the list private first, then copies every value onto its end in iteration
             * order.
             */
            public Builder addAllProto( Iterable<? extends Tag> values )
            {
                if ( protoBuilder == null )
                {
                    ensureProtoIsMutable();
                    AbstractMessageLite.Builder.addAll(values, proto);
                    onChanged();
                }
                else
                {
                    protoBuilder.addAllMessages(values);
                }
                return this;
            }


            /**
             * In the plain form the shared empty list goes back in without copying, and the
             * ownership bit is cleared so the next add makes a new list.
             */
            public Builder clearProto()
            {
                if ( protoBuilder == null )
                {
                    proto = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                    onChanged();
                }
                else
                {
                    protoBuilder.clear();
                }
                return this;
            }


            /**
             * Removes the element at index and shifts later elements left; an index outside the
             * list throws.
             */
            public Builder removeProto( int index )
            {
                if ( protoBuilder == null )
                {
                    ensureProtoIsMutable();
                    proto.remove(index);
                    onChanged();
                }
                else
                {
                    protoBuilder.remove(index);
                }
                return this;
            }


            /**
             * Forces the switch to the nested-builder form; after this the plain-list branches of
             * the other methods are no longer taken.
             */
            public Tag.Builder getProtoBuilder( int index )
            {
                return getProtoFieldBuilder().getBuilder(index);
            }


            @Override
            public TagOrBuilder getProtoOrBuilder( int index )
            {
                if ( protoBuilder == null )
                {
                    return proto.get(index);
                }
                else
                {
                    return protoBuilder.getMessageOrBuilder(index);
                }
            }


            @Override
            public List<? extends TagOrBuilder> getProtoOrBuilderList()
            {
                if ( protoBuilder != null )
                {
                    return protoBuilder.getMessageOrBuilderList();
                }
                else
                {
                    return Collections.unmodifiableList(proto);
                }
            }


            /**
             * Appends a builder started from the default Tag and returns it, so the caller fills
             * it in place and its contents appear when this builder is built.
             */
            public Tag.Builder addProtoBuilder()
            {
                return getProtoFieldBuilder().addBuilder(Tag.getDefaultInstance());
            }


            public Tag.Builder addProtoBuilder( int index )
            {
                return getProtoFieldBuilder().addBuilder(index, Tag.getDefaultInstance());
            }


            /**
             * Also forces the nested form; the returned builders are the live ones held by the
             * field builder.
             */
            public List<Tag.Builder> getProtoBuilderList()
            {
                return getProtoFieldBuilder().getBuilderList();
            }


            /**
             * Creates the field builder from the current list on first call. The ownership bit
             * tells RepeatedFieldBuilderV3 whether proto is already a private mutable list, and
             * isClean tells it whether the parent must be notified of changes. proto is set to
             * null afterwards because the field builder now owns the elements.
             */
            public final RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder> getProtoFieldBuilder()
            {
                if ( protoBuilder == null )
                {
                    protoBuilder = new RepeatedFieldBuilderV3<Tag, Tag.Builder, TagOrBuilder>(
                            proto, ((bitField0 & 0x00000001) == 0x00000001), getParentForChildren(), isClean());
                    proto = null;
                }
                return protoBuilder;
            }


            /**
             * Uses the proto3 variant of the superclass method to replace the unknown fields.
             */
            @Override
            public final Builder setUnknownFields( final UnknownFieldSet unknownFields )
            {
                return super.setUnknownFieldsProto3(unknownFields);
            }


            @Override
            public final Builder mergeUnknownFields( final UnknownFieldSet unknownFields )
            {
                return super.mergeUnknownFields(unknownFields);
            }

        }

    }


    /**
     * Read view implemented by both Tag and Tag.Builder; each string field has a String getter and
     * a matching getter returning its UTF-8 bytes.
     */
    public interface TagOrBuilder extends MessageOrBuilder
    {
        String getUniqueId();


        ByteString getUniqueIdBytes();


        String getDocumentId();


        ByteString getDocumentIdBytes();


        String getPageUniqueId();


        ByteString getPageUniqueIdBytes();


        String getUserId();


        ByteString getUserIdBytes();


        long getCreatedAt();


        long getUpdatedAt();


        String getContent();


        ByteString getContentBytes();


        int getStatus();


        int getModeType();


        int getType();


        String getStyle();


        ByteString getStyleBytes();


        float getOrderIndex();


        String getParentId();


        ByteString getParentIdBytes();
    }

    /**
     * Immutable record of thirteen fields numbered 1 to 13. Each string field is a volatile Object
     * holding either a String or a ByteString; a getter asking for the other form converts once
     * and stores the result back, so later calls in that form do no work. Empty strings and zero
     * numbers are left out of the serialized form.
     */
    public static final class Tag extends GeneratedMessageV3 implements TagOrBuilder
    {
        private static final long serialVersionUID = 0L;


        public static final int UNIQUEID_FIELD_NUMBER = 1;


        /**
         * Holds a String or a ByteString; being volatile, a form stored back by one getter call is
         * visible to other threads reading the same message.
         */
        private volatile Object uniqueId;


        public static final int DOCUMENTID_FIELD_NUMBER = 2;


        private volatile Object documentId;


        public static final int PAGEUNIQUEID_FIELD_NUMBER = 3;


        private volatile Object pageUniqueId;


        public static final int USERID_FIELD_NUMBER = 4;


        private volatile Object userId;


        public static final int CREATEDAT_FIELD_NUMBER = 5;


        /**
         * Written as an int64 varint; zero means absent on the wire.
         */
        private long createdAt;


        public static final int UPDATEDAT_FIELD_NUMBER = 6;


        private long updatedAt;


        public static final int CONTENT_FIELD_NUMBER = 7;


        private volatile Object content;


        public static final int STATUS_FIELD_NUMBER = 8;


        /**
         * Written as an int32 varint; zero means absent on the wire.
         */
        private int status;


        public static final int MODETYPE_FIELD_NUMBER = 9;


        private int modeType;


        public static final int TYPE_FIELD_NUMBER = 10;


        private int type;


        public static final int STYLE_FIELD_NUMBER = 11;


        private volatile Object style;


        public static final int ORDERINDEX_FIELD_NUMBER = 12;


        /**
         * Written as four fixed bytes with wire type 5; 0F means absent on the wire.
         */
        private float orderIndex;


        public static final int PARENTID_FIELD_NUMBER = 13;


        private volatile Object parentId;


        private byte memoizedIsInitialized = -1;


        /**
         * Used by Tag.Builder.buildPartial, which then copies each field into the new instance.
         */
        private Tag( GeneratedMessageV3.Builder<?> builder )
        {
            super(builder);
        }


        /**
         * Every field at its proto3 default: empty strings and zeros, which are exactly the values
         * writeTo leaves out.
         */
        private Tag()
        {
            uniqueId = "";
            documentId = "";
            pageUniqueId = "";
            userId = "";
            createdAt = 0L;
            updatedAt = 0L;
            content = "";
            status = 0;
            modeType = 0;
            type = 0;
            style = "";
            orderIndex = 0F;
            parentId = "";
        }


        @Override
        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }


        /**
         * Same loop as TagList's: read tags until 0, store each known field, keep unknown ones.
         * Each case value is the field number shifted left by three plus the wire type: 2 for
         * strings, 0 for varint integers, 5 for the float. Example: field 12 gives 12 << 3 | 5 =
         * 101. When a field appears twice in the input, the last value read wins.
         */
        private Tag( CodedInputStream input, ExtensionRegistryLite extensionRegistry ) throws InvalidProtocolBufferException
        {
            this();
            if ( extensionRegistry == null )
            {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try
            {
                while ( !done )
                {
                    int tag = input.readTag();
                    switch ( tag )
                    {
                        case 0:
                            done = true;
                            break;
                        default:
                            if ( !parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag) )
                            {
                                done = true;
                            }
                            break;
                        case 10:
                            {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // bytes that are not valid UTF-8, so every string in a parsed Tag
                                // decodes cleanly.
                                String s = input.readStringRequireUtf8();
                                uniqueId = s;
                                break;
                            }
                        case 18:
                            {
                                String s = input.readStringRequireUtf8();
                                documentId = s;
                                break;
                            }
                        case 26:
                            {
                                String s = input.readStringRequireUtf8();
                                pageUniqueId = s;
                                break;
                            }
                        case 34:
                            {
                                String s = input.readStringRequireUtf8();
                                userId = s;
                                break;
                            }
                        case 40:
                            {
                                // Varint-encoded, so a negative value takes ten bytes on the wire.
                                createdAt = input.readInt64();
                                break;
                            }
                        case 48:
                            {
                                updatedAt = input.readInt64();
                                break;
                            }
                        case 58:
                            {
                                String s = input.readStringRequireUtf8();
                                content = s;
                                break;
                            }
                        case 64:
                            {
                                // Also a varint; a negative int32 is sign-extended and takes ten
                                // bytes like an int64.
                                status = input.readInt32();
                                break;
                            }
                        case 72:
                            {
                                modeType = input.readInt32();
                                break;
                            }
                        case 80:
                            {
                                type = input.readInt32();
                                break;
                            }
                        case 90:
                            {
                                String s = input.readStringRequireUtf8();
                                style = s;
                                break;
                            }
                        case 101:
                            {
                                // Four little-endian bytes read as an IEEE float.
                                orderIndex = input.readFloat();
                                break;
                            }
                        case 106:
                            {
                                String s = input.readStringRequireUtf8();
                                parentId = s;
                                break;
                            }
                    }
                }
            }
            catch ( InvalidProtocolBufferException e )
            {
                throw e.setUnfinishedMessage(this);
            }
            catch ( IOException e )
            {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            }
            finally
            {
                // Runs even when parsing fails, so the partial message carried by the exception
                // has its unknown fields built.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }


        public static final Descriptors.Descriptor getDescriptor()
        {
            return getTagDescriptor();
        }


        @Override
        public FieldAccessorTable internalGetFieldAccessorTable()
        {
            // Binds reflection to Tag and Tag.Builder on first use and returns the same table
            // afterwards.
            return getTagFieldAccessorTable().ensureFieldAccessorsInitialized(Tag.class, Builder.class);
        }


        /**
         * A ByteString in this field comes from setUniqueIdBytes on a builder or from an earlier
         * getUniqueIdBytes call; it is decoded once and the String is stored back in the field.
         */
        @Override
        public String getUniqueId()
        {
            Object ref = uniqueId;
            if ( ref instanceof String )
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                uniqueId = s;
                return s;
            }
        }


        /**
         * The reverse conversion: the String is encoded once and the ByteString stored back, which
         * writeTo and getSerializedSize then reuse through this getter.
         */
        @Override
        public ByteString getUniqueIdBytes()
        {
            Object ref = uniqueId;
            if ( ref instanceof String )
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                uniqueId = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }


        /**
         * Same lazy String and ByteString swap as getUniqueId, for field 2.
         */
        @Override
        public String getDocumentId()
        {
            Object ref = documentId;
            if ( ref instanceof String )
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                documentId = s;
                return s;
            }
        }


        @Override
        public ByteString getDocumentIdBytes()
        {
            Object ref = documentId;
            if ( ref instanceof String )
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                documentId = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }


        /**
         * Same swap for field 3; the two forms of a field never coexist, so each call of the other
         * getter converts again.
         */
        @Override
        public String getPageUniqueId()
        {
            Object ref = pageUniqueId;
            if ( ref instanceof String )
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                pageUniqueId = s;
                return s;
            }
        }


        @Override
        public ByteString getPageUniqueIdBytes()
        {
            Object ref = pageUniqueId;
            if ( ref instanceof String )
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                pageUniqueId = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }


        /**
         * Same swap for field 4.
         */
        @Override
        public String getUserId()
        {
            Object ref = userId;
            if ( ref instanceof String )
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                userId = s;
                return s;
            }
        }


        @Override
        public ByteString getUserIdBytes()
        {
            Object ref = userId;
            if ( ref instanceof String )
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                userId = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }


        @Override
        public long getCreatedAt()
        {
            return createdAt;
        }


        @Override
        public long getUpdatedAt()
        {
            return updatedAt;
        }


        /**
         * Same swap for field 7; for long content each conversion copies the whole text, so the
         * first call in each form costs linear time.
         */
        @Override
        public String getContent()
        {
            Object ref = content;
            if ( ref instanceof String )
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                content = s;
                return s;
            }
        }


        @Override
        public ByteString getContentBytes()
        {
            Object ref = content;
            if ( ref instanceof String )
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                content = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }


        @Override
        public int getStatus()
        {
            return status;
        }


        @Override
        public int getModeType()
        {
            return modeType;
        }


        @Override
        public int getType()
        {
            return type;
        }


        /**
         * Same swap for field 11.
         */
        @Override
        public String getStyle()
        {
            Object ref = style;
            if ( ref instanceof String )
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                style = s;
                return s;
            }
        }


        @Override
        public ByteString getStyleBytes()
        {
            Object ref = style;
            if ( ref instanceof String )
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                style = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }


        @Override
        public float getOrderIndex()
        {
            return orderIndex;
        }


        /**
         * Same swap for field 13.
         */
        @Override
        public String getParentId()
        {
            Object ref = parentId;
            if ( ref instanceof String )
            {
                return (String) ref;
            }
            else
            {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                parentId = s;
                return s;
            }
        }


        @Override
        public ByteString getParentIdBytes()
        {
            Object ref = parentId;
            if ( ref instanceof String )
            {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                parentId = b;
                return b;
            }
            else
            {
                return (ByteString) ref;
            }
        }


        /**
         * As in TagList, the first call sets the cache to 1 and returns true; Tag has no required
         * fields.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if ( isInitialized == 1 )
            {
                return true;
            }
            if ( isInitialized == 0 )
            {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }


        /**
         * Writes fields in field-number order, leaving out any field at its default, then appends
         * unknown fields. Calling a Bytes getter first both tests for emptiness and stores the
         * encoded form, so writeString receives a ByteString and does not encode the text again.
         */
        @Override
        public void writeTo( CodedOutputStream output ) throws IOException
        {
            if ( !getUniqueIdBytes().isEmpty() )
            {
                GeneratedMessageV3.writeString(output, 1, uniqueId);
            }
            if ( !getDocumentIdBytes().isEmpty() )
            {
                GeneratedMessageV3.writeString(output, 2, documentId);
            }
            if ( !getPageUniqueIdBytes().isEmpty() )
            {
                GeneratedMessageV3.writeString(output, 3, pageUniqueId);
            }
            if ( !getUserIdBytes().isEmpty() )
            {
                GeneratedMessageV3.writeString(output, 4, userId);
            }
            // Zero is skipped, so after a round trip an explicit 0 and an unset field cannot be
            // told apart.
            if ( createdAt != 0L )
            {
                output.writeInt64(5, createdAt);
            }
            if ( updatedAt != 0L )
            {
                output.writeInt64(6, updatedAt);
            }
            if ( !getContentBytes().isEmpty() )
            {
                GeneratedMessageV3.writeString(output, 7, content);
            }
            if ( status != 0 )
            {
                output.writeInt32(8, status);
            }
            if ( modeType != 0 )
            {
                output.writeInt32(9, modeType);
            }
            if ( type != 0 )
            {
                output.writeInt32(10, type);
            }
            if ( !getStyleBytes().isEmpty() )
            {
                GeneratedMessageV3.writeString(output, 11, style);
            }
            // -0F compares equal to 0F and is skipped, so negative zero reads back as positive
            // zero; NaN compares unequal to 0F and is written.
            if ( orderIndex != 0F )
            {
                output.writeFloat(12, orderIndex);
            }
            if ( !getParentIdBytes().isEmpty() )
            {
                GeneratedMessageV3.writeString(output, 13, parentId);
            }
            unknownFields.writeTo(output);
        }


        /**
         * Mirrors writeTo field by field and caches the total in memoizedSize. Example: with only
         * createdAt = 300 and status = 1 set, field 5 costs one tag byte plus a two-byte varint
         * and field 8 costs one tag byte plus one byte, giving 3 + 2 = 5.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSize;
            if ( size != -1 )
            {
                return size;
            }

            size = 0;
            if ( !getUniqueIdBytes().isEmpty() )
            {
                size += GeneratedMessageV3.computeStringSize(1, uniqueId);
            }
            if ( !getDocumentIdBytes().isEmpty() )
            {
                size += GeneratedMessageV3.computeStringSize(2, documentId);
            }
            if ( !getPageUniqueIdBytes().isEmpty() )
            {
                size += GeneratedMessageV3.computeStringSize(3, pageUniqueId);
            }
            if ( !getUserIdBytes().isEmpty() )
            {
                size += GeneratedMessageV3.computeStringSize(4, userId);
            }
            if ( createdAt != 0L )
            {
                size += CodedOutputStream.computeInt64Size(5, createdAt);
            }
            if ( updatedAt != 0L )
            {
                size += CodedOutputStream.computeInt64Size(6, updatedAt);
            }
            if ( !getContentBytes().isEmpty() )
            {
                size += GeneratedMessageV3.computeStringSize(7, content);
            }
            if ( status != 0 )
            {
                size += CodedOutputStream.computeInt32Size(8, status);
            }
            if ( modeType != 0 )
            {
                size += CodedOutputStream.computeInt32Size(9, modeType);
            }
            if ( type != 0 )
            {
                size += CodedOutputStream.computeInt32Size(10, type);
            }
            if ( !getStyleBytes().isEmpty() )
            {
                size += GeneratedMessageV3.computeStringSize(11, style);
            }
            if ( orderIndex != 0F )
            {
                size += CodedOutputStream.computeFloatSize(12, orderIndex);
            }
            if ( !getParentIdBytes().isEmpty() )
            {
                size += GeneratedMessageV3.computeStringSize(13, parentId);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }


        /**
         * String fields are compared as Strings, so one message holding a field as a ByteString
         * and another holding it as a String still match when the text is the same.
         */
        @Override
        public boolean equals( final Object obj )
        {
            if ( obj == this )
            {
                return true;
            }
            if ( !(obj instanceof Tag) )
            {
                return super.equals(obj);
            }
            Tag other = (Tag) obj;

            boolean result = true;
            result = result && getUniqueId().equals(other.getUniqueId());
            result = result && getDocumentId().equals(other.getDocumentId());
            result = result && getPageUniqueId().equals(other.getPageUniqueId());
            result = result && getUserId().equals(other.getUserId());
            result = result && (getCreatedAt() == other.getCreatedAt());
            result = result && (getUpdatedAt() == other.getUpdatedAt());
            result = result && getContent().equals(other.getContent());
            result = result && (getStatus() == other.getStatus());
            result = result && (getModeType() == other.getModeType());
            result = result && (getType() == other.getType());
            result = result && getStyle().equals(other.getStyle());
            // Compares float bit patterns, so two NaNs with the same bits are equal while 0F and
            // -0F are not.
            result = result && (Float.floatToIntBits(getOrderIndex()) == Float.floatToIntBits(other.getOrderIndex()));
            result = result && getParentId().equals(other.getParentId());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }


        /**
         * Every field contributes whatever its value, each preceded by its field number; the long
         * fields go through Internal.hashLong and the float through its bit pattern, matching how
         * equals compares them. A computed hash of 0 is not cached and is recomputed on each call.
         */
        @Override
        public int hashCode()
        {
            if ( memoizedHashCode != 0 )
            {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getUniqueId().hashCode();
            hash = (37 * hash) + DOCUMENTID_FIELD_NUMBER;
            hash = (53 * hash) + getDocumentId().hashCode();
            hash = (37 * hash) + PAGEUNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getPageUniqueId().hashCode();
            hash = (37 * hash) + USERID_FIELD_NUMBER;
            hash = (53 * hash) + getUserId().hashCode();
            hash = (37 * hash) + CREATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getCreatedAt());
            hash = (37 * hash) + UPDATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getUpdatedAt());
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + getStatus();
            hash = (37 * hash) + MODETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getModeType();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getType();
            hash = (37 * hash) + STYLE_FIELD_NUMBER;
            hash = (53 * hash) + getStyle().hashCode();
            hash = (37 * hash) + ORDERINDEX_FIELD_NUMBER;
            hash = (53 * hash) + Float.floatToIntBits(getOrderIndex());
            hash = (37 * hash) + PARENTID_FIELD_NUMBER;
            hash = (53 * hash) + getParentId().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }


        /**
         * Byte-source overloads go through PARSER and throw InvalidProtocolBufferException on
         * malformed input or invalid UTF-8 in a string field.
         */
        public static Tag parseFrom( ByteBuffer data ) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }


        public static Tag parseFrom( ByteBuffer data, ExtensionRegistryLite extensionRegistry )
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static Tag parseFrom( ByteString data ) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }


        public static Tag parseFrom( ByteString data, ExtensionRegistryLite extensionRegistry )
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static Tag parseFrom( byte[] data ) throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data);
        }


        public static Tag parseFrom( byte[] data, ExtensionRegistryLite extensionRegistry )
                throws InvalidProtocolBufferException
        {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        /**
         * InputStream forms pass stream failures through as IOException.
         */
        public static Tag parseFrom( java.io.InputStream input ) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }


        public static Tag parseFrom( java.io.InputStream input, ExtensionRegistryLite extensionRegistry )
                throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }


        /**
         * Reads a varint length prefix, then exactly that many bytes, leaving the stream
         * positioned at the next message.
         */
        public static Tag parseDelimitedFrom( java.io.InputStream input ) throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }


        public static Tag parseDelimitedFrom( java.io.InputStream input, ExtensionRegistryLite extensionRegistry )
                throws IOException
        {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }


        public static Tag parseFrom( CodedInputStream input ) throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }


        public static Tag parseFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry )
                throws IOException
        {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }


        @Override
        public Builder newBuilderForType()
        {
            return newBuilder();
        }


        /**
         * The default instance's toBuilder returns a fresh Builder with every field at its
         * default.
         */
        public static Builder newBuilder()
        {
            return DEFAULT_INSTANCE.toBuilder();
        }


        /**
         * Copies only the non-default fields of prototype, per the typed mergeFrom, into a new
         * builder.
         */
        public static Builder newBuilder( Tag prototype )
        {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        @Override
        public Builder toBuilder()
        {
            // For any instance other than the default, the builder is filled through mergeFrom, so
            // fields of this message that hold defaults stay at the builder's own defaults.
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }


        @Override
        public Builder newBuilderForType( GeneratedMessageV3.BuilderParent parent )
        {
            return new Builder(parent);
        }


        public static Tag getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }


        public static Parser<Tag> parser()
        {
            return PARSER;
        }


        @Override
        public Parser<Tag> getParserForType()
        {
            return PARSER;
        }


        @Override
        public Tag getDefaultInstanceForType()
        {
            return DEFAULT_INSTANCE;
        }


        /**
         * Instance with every field at its default; getDefaultInstance returns it, and the string
         * clear methods read their reset value from it.
         */
        private static final Tag DEFAULT_INSTANCE = new Tag();


        /**
         * Its parsePartialFrom calls the stream constructor; inherited parse methods add the
         * initialization check.
         */
        private static final Parser<Tag> PARSER = new AbstractParser<Tag>()
        {
            @Override
            public Tag parsePartialFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry )
                    throws InvalidProtocolBufferException
            {
                return new Tag(input, extensionRegistry);
            }
        };

        /**
         * Mutable counterpart of Tag whose fields mirror the message's and use the same String or
         * ByteString swap. buildPartial copies each reference into a new message; since every
         * value is a String, a ByteString or a primitive, later changes to the builder do not
         * reach a message already built.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TagOrBuilder
        {

            public Object uniqueId = "";


            public Object documentId = "";


            public Object pageUniqueId = "";


            public Object userId = "";


            public long createdAt;


            public long updatedAt;


            public Object content = "";


            public int status;


            public int modeType;


            public int type;


            public Object style = "";


            public float orderIndex;


            public Object parentId = "";


            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return getTagDescriptor();
            }


            @Override
            public FieldAccessorTable internalGetFieldAccessorTable()
            {
                return getTagFieldAccessorTable().ensureFieldAccessorsInitialized(Tag.class, Builder.class);
            }


            // Construct using Tag.newBuilder()
            public Builder()
            {
                maybeForceBuilderInitialization();
            }


            public Builder( GeneratedMessageV3.BuilderParent parent )
            {
                super(parent);
                maybeForceBuilderInitialization();
            }


            public final void maybeForceBuilderInitialization()
            {
                if ( GeneratedMessageV3.alwaysUseFieldBuilders )
                {
                }
            }


            /**
             * After the superclass reset, every field goes back to the same defaults the private
             * no-argument Tag constructor uses.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                uniqueId = "";

                documentId = "";

                pageUniqueId = "";

                userId = "";

                createdAt = 0L;

                updatedAt = 0L;

                content = "";

                status = 0;

                modeType = 0;

                type = 0;

                style = "";

                orderIndex = 0F;

                parentId = "";

                return this;
            }


            @Override
            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return getTagDescriptor();
            }


            @Override
            public Tag getDefaultInstanceForType()
            {
                return Tag.getDefaultInstance();
            }


            /**
             * Throws UninitializedMessageException if the result reports it is not initialized;
             * otherwise returns the result of buildPartial.
             */
            @Override
            public Tag build()
            {
                Tag result = buildPartial();
                if ( !result.isInitialized() )
                {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }


            /**
             * Copies each field reference with no checks; string validity depends on
             * setUniqueIdBytes and the other byte setters having already checked their input as
             * UTF-8.
             */
            @Override
            public Tag buildPartial()
            {
                Tag result = new Tag(this);
                result.uniqueId = uniqueId;
                result.documentId = documentId;
                result.pageUniqueId = pageUniqueId;
                result.userId = userId;
                result.createdAt = createdAt;
                result.updatedAt = updatedAt;
                result.content = content;
                result.status = status;
                result.modeType = modeType;
                result.type = type;
                result.style = style;
                result.orderIndex = orderIndex;
                result.parentId = parentId;
                onBuilt();
                return result;
            }


            @Override
            public Builder clone()
            {
                return (Builder) super.clone();
            }


            @Override
            public Builder setField( com.google.protobuf.Descriptors.FieldDescriptor field, Object value )
            {
                return (Builder) super.setField(field, value);
            }


            @Override
            public Builder clearField( com.google.protobuf.Descriptors.FieldDescriptor field )
            {
                return (Builder) super.clearField(field);
            }


            @Override
            public Builder clearOneof( com.google.protobuf.Descriptors.OneofDescriptor oneof )
            {
                return (Builder) super.clearOneof(oneof);
            }


            @Override
            public Builder setRepeatedField( com.google.protobuf.Descriptors.FieldDescriptor field, int index,
                    Object value )
            {
                return (Builder) super.setRepeatedField(field, index, value);
            }


            @Override
            public Builder addRepeatedField( com.google.protobuf.Descriptors.FieldDescriptor field, Object value )
            {
                return (Builder) super.addRepeatedField(field, value);
            }


            /**
             * A Tag goes to the typed merge; any other message type goes through the reflective
             * merge in the superclass.
             */
            @Override
            public Builder mergeFrom( Message other )
            {
                if ( other instanceof Tag )
                {
                    return mergeFrom((Tag) other);
                }
                else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }


            /**
             * Proto3 merge rule: a field of other replaces this builder's only when other's value
             * is not the default. Example: this has status 3; if other has status 0 it stays 3,
             * and if other has 5 it becomes 5. An empty string in other never clears a string
             * here, and the stored object, String or ByteString, is copied as it is.
             */
            public Builder mergeFrom( Tag other )
            {
                if ( other == Tag.getDefaultInstance() )
                {
                    return this;
                }
                if ( !other.getUniqueId().isEmpty() )
                {
                    uniqueId = other.uniqueId;
                    onChanged();
                }
                if ( !other.getDocumentId().isEmpty() )
                {
                    documentId = other.documentId;
                    onChanged();
                }
                if ( !other.getPageUniqueId().isEmpty() )
                {
                    pageUniqueId = other.pageUniqueId;
                    onChanged();
                }
                if ( !other.getUserId().isEmpty() )
                {
                    userId = other.userId;
                    onChanged();
                }
                // Goes through the setter, which also calls onChanged; string fields above do the
                // same by hand.
                if ( other.getCreatedAt() != 0L )
                {
                    setCreatedAt(other.getCreatedAt());
                }
                if ( other.getUpdatedAt() != 0L )
                {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if ( !other.getContent().isEmpty() )
                {
                    content = other.content;
                    onChanged();
                }
                if ( other.getStatus() != 0 )
                {
                    setStatus(other.getStatus());
                }
                if ( other.getModeType() != 0 )
                {
                    setModeType(other.getModeType());
                }
                if ( other.getType() != 0 )
                {
                    setType(other.getType());
                }
                if ( !other.getStyle().isEmpty() )
                {
                    style = other.style;
                    onChanged();
                }
                // -0F equals 0F here, so a negative zero in other does not overwrite this
                // builder's orderIndex.
                if ( other.getOrderIndex() != 0F )
                {
                    setOrderIndex(other.getOrderIndex());
                }
                if ( !other.getParentId().isEmpty() )
                {
                    parentId = other.parentId;
                    onChanged();
                }
                // Unknown fields are merged regardless of which known fields were copied.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }


            @Override
            public final boolean isInitialized()
            {
                return true;
            }


            /**
             * Same behaviour as TagList.Builder's stream merge: on a parse error the partial
             * message is still merged before the exception propagates.
             */
            @Override
            public Builder mergeFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry )
                    throws IOException
            {
                Tag parsedMessage = null;
                try
                {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch ( InvalidProtocolBufferException e )
                {
                    parsedMessage = (Tag) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally
                {
                    if ( parsedMessage != null )
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }


            /**
             * Same swap as the message getter, with the branches in the opposite order.
             */
            @Override
            public String getUniqueId()
            {
                Object ref = uniqueId;
                if ( !(ref instanceof String) )
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    uniqueId = s;
                    return s;
                }
                else
                {
                    return (String) ref;
                }
            }


            @Override
            public ByteString getUniqueIdBytes()
            {
                Object ref = uniqueId;
                if ( ref instanceof String )
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    uniqueId = b;
                    return b;
                }
                else
                {
                    return (ByteString) ref;
                }
            }


            /**
             * Null is rejected; any String is accepted, including the empty one, which makes the
             * field default and leaves it out on write.
             */
            public Builder setUniqueId( String value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }

                uniqueId = value;
                onChanged();
                return this;
            }


            /**
             * Resets to the default instance's value, which is the empty string.
             */
            public Builder clearUniqueId()
            {

                uniqueId = getDefaultInstance().getUniqueId();
                onChanged();
                return this;
            }


            /**
             * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
             * UTF-8, so every ByteString stored here decodes cleanly in getUniqueId.
             */
            public Builder setUniqueIdBytes( ByteString value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                uniqueId = value;
                onChanged();
                return this;
            }


            @Override
            public String getDocumentId()
            {
                Object ref = documentId;
                if ( !(ref instanceof String) )
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    documentId = s;
                    return s;
                }
                else
                {
                    return (String) ref;
                }
            }


            @Override
            public ByteString getDocumentIdBytes()
            {
                Object ref = documentId;
                if ( ref instanceof String )
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    documentId = b;
                    return b;
                }
                else
                {
                    return (ByteString) ref;
                }
            }


            /**
             * Same null check and storage rule as setUniqueId, for field 2.
             */
            public Builder setDocumentId( String value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }

                documentId = value;
                onChanged();
                return this;
            }


            public Builder clearDocumentId()
            {

                documentId = getDefaultInstance().getDocumentId();
                onChanged();
                return this;
            }


            /**
             * Same UTF-8 check as setUniqueIdBytes before the bytes are stored.
             */
            public Builder setDocumentIdBytes( ByteString value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                documentId = value;
                onChanged();
                return this;
            }


            @Override
            public String getPageUniqueId()
            {
                Object ref = pageUniqueId;
                if ( !(ref instanceof String) )
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    pageUniqueId = s;
                    return s;
                }
                else
                {
                    return (String) ref;
                }
            }


            @Override
            public ByteString getPageUniqueIdBytes()
            {
                Object ref = pageUniqueId;
                if ( ref instanceof String )
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    pageUniqueId = b;
                    return b;
                }
                else
                {
                    return (ByteString) ref;
                }
            }


            public Builder setPageUniqueId( String value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }

                pageUniqueId = value;
                onChanged();
                return this;
            }


            public Builder clearPageUniqueId()
            {

                pageUniqueId = getDefaultInstance().getPageUniqueId();
                onChanged();
                return this;
            }


            /**
             * Same UTF-8 check before storing field 3's bytes.
             */
            public Builder setPageUniqueIdBytes( ByteString value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                pageUniqueId = value;
                onChanged();
                return this;
            }


            @Override
            public String getUserId()
            {
                Object ref = userId;
                if ( !(ref instanceof String) )
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    userId = s;
                    return s;
                }
                else
                {
                    return (String) ref;
                }
            }


            @Override
            public ByteString getUserIdBytes()
            {
                Object ref = userId;
                if ( ref instanceof String )
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    userId = b;
                    return b;
                }
                else
                {
                    return (ByteString) ref;
                }
            }


            public Builder setUserId( String value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }

                userId = value;
                onChanged();
                return this;
            }


            public Builder clearUserId()
            {

                userId = getDefaultInstance().getUserId();
                onChanged();
                return this;
            }


            /**
             * Same UTF-8 check before storing field 4's bytes.
             */
            public Builder setUserIdBytes( ByteString value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                userId = value;
                onChanged();
                return this;
            }


            @Override
            public long getCreatedAt()
            {
                return createdAt;
            }


            /**
             * No range check; any long is stored, and 0 makes the field default so writeTo leaves
             * it out.
             */
            public Builder setCreatedAt( long value )
            {

                createdAt = value;
                onChanged();
                return this;
            }


            public Builder clearCreatedAt()
            {

                createdAt = 0L;
                onChanged();
                return this;
            }


            @Override
            public long getUpdatedAt()
            {
                return updatedAt;
            }


            /**
             * Any long is accepted; mergeFrom only copies a non-zero updatedAt from another
             * message.
             */
            public Builder setUpdatedAt( long value )
            {

                updatedAt = value;
                onChanged();
                return this;
            }


            public Builder clearUpdatedAt()
            {

                updatedAt = 0L;
                onChanged();
                return this;
            }


            @Override
            public String getContent()
            {
                Object ref = content;
                if ( !(ref instanceof String) )
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    content = s;
                    return s;
                }
                else
                {
                    return (String) ref;
                }
            }


            @Override
            public ByteString getContentBytes()
            {
                Object ref = content;
                if ( ref instanceof String )
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    content = b;
                    return b;
                }
                else
                {
                    return (ByteString) ref;
                }
            }


            /**
             * Same null check as the other string setters; an empty value makes the field default.
             */
            public Builder setContent( String value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }

                content = value;
                onChanged();
                return this;
            }


            public Builder clearContent()
            {

                content = getDefaultInstance().getContent();
                onChanged();
                return this;
            }


            /**
             * Same UTF-8 check before storing field 7's bytes.
             */
            public Builder setContentBytes( ByteString value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                content = value;
                onChanged();
                return this;
            }


            @Override
            public int getStatus()
            {
                return status;
            }


            /**
             * Any int is accepted; negative values cost ten bytes when written as a varint.
             */
            public Builder setStatus( int value )
            {

                status = value;
                onChanged();
                return this;
            }


            public Builder clearStatus()
            {

                status = 0;
                onChanged();
                return this;
            }


            @Override
            public int getModeType()
            {
                return modeType;
            }


            /**
             * Any int is accepted, with the same ten-byte cost for negatives.
             */
            public Builder setModeType( int value )
            {

                modeType = value;
                onChanged();
                return this;
            }


            public Builder clearModeType()
            {

                modeType = 0;
                onChanged();
                return this;
            }


            @Override
            public int getType()
            {
                return type;
            }


            /**
             * Any int is accepted; 0 leaves field 10 out of the serialized form.
             */
            public Builder setType( int value )
            {

                type = value;
                onChanged();
                return this;
            }


            public Builder clearType()
            {

                type = 0;
                onChanged();
                return this;
            }


            @Override
            public String getStyle()
            {
                Object ref = style;
                if ( !(ref instanceof String) )
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    style = s;
                    return s;
                }
                else
                {
                    return (String) ref;
                }
            }


            @Override
            public ByteString getStyleBytes()
            {
                Object ref = style;
                if ( ref instanceof String )
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    style = b;
                    return b;
                }
                else
                {
                    return (ByteString) ref;
                }
            }


            public Builder setStyle( String value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }

                style = value;
                onChanged();
                return this;
            }


            public Builder clearStyle()
            {

                style = getDefaultInstance().getStyle();
                onChanged();
                return this;
            }


            /**
             * Same UTF-8 check before storing field 11's bytes.
             */
            public Builder setStyleBytes( ByteString value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                style = value;
                onChanged();
                return this;
            }


            @Override
            public float getOrderIndex()
            {
                return orderIndex;
            }


            /**
             * Any float is stored, NaN included; 0F and -0F are both left out by writeTo.
             */
            public Builder setOrderIndex( float value )
            {

                orderIndex = value;
                onChanged();
                return this;
            }


            public Builder clearOrderIndex()
            {

                orderIndex = 0F;
                onChanged();
                return this;
            }


            @Override
            public String getParentId()
            {
                Object ref = parentId;
                if ( !(ref instanceof String) )
                {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    parentId = s;
                    return s;
                }
                else
                {
                    return (String) ref;
                }
            }


            @Override
            public ByteString getParentIdBytes()
            {
                Object ref = parentId;
                if ( ref instanceof String )
                {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    parentId = b;
                    return b;
                }
                else
                {
                    return (ByteString) ref;
                }
            }


            public Builder setParentId( String value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }

                parentId = value;
                onChanged();
                return this;
            }


            public Builder clearParentId()
            {

                parentId = getDefaultInstance().getParentId();
                onChanged();
                return this;
            }


            /**
             * Same UTF-8 check before storing field 13's bytes.
             */
            public Builder setParentIdBytes( ByteString value )
            {
                if ( value == null )
                {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                parentId = value;
                onChanged();
                return this;
            }


            /**
             * Uses the proto3 variant of the superclass method to replace the unknown fields.
             */
            @Override
            public final Builder setUnknownFields( final UnknownFieldSet unknownFields )
            {
                return super.setUnknownFieldsProto3(unknownFields);
            }


            @Override
            public final Builder mergeUnknownFields( final UnknownFieldSet unknownFields )
            {
                return super.mergeUnknownFields(unknownFields);
            }

        }

    }

}

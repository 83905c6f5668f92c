/*
 * Defines two protocol-buffer message types for proto3 wire data. LinkProto is a flat record of
 * nineteen scalar fields: fourteen UTF-8 strings, two int64 values and three int32 values.
 * LinkProtoList holds a repeated LinkProto under field 1. The static block of the outer class
 * rebuilds the file descriptor once, at class load, and both message classes and their builders
 * read their descriptors and reflection accessor tables from it. Bytes come in through the static
 * parseFrom overloads, which pass them to each class's PARSER and from there to a private
 * stream-reading constructor; bytes go out through writeTo, sized by getSerializedSize. Built
 * messages hold no setters, so changes are made on a Builder whose buildPartial copies its state
 * into a new message.
 */
package com.vallezo.android.sdk.replicator.note.proto;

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
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holder class with no instance state. It carries the shared file descriptor, the per-message
 * descriptors and accessor tables, and the two nested message types with their read-only OrBuilder
 * interfaces.
 */
public final class LinkDataProto {

    /**
     * No extensions are declared for these messages, so registering them leaves the given registry
     * unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    /**
     * Overload for the full registry. The cast selects the Lite overload above instead of calling
     * this method again, which would recurse without end.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite)registry);
    }

    /**
     * Descriptor of the first message type in the file, LinkProtoList. It is assigned once in the
     * static block below and read by both LinkProtoList and its Builder.
     */
    public static final Descriptors.Descriptor internal_static_LinkProtoList_descriptor;
    /**
     * Reflection table that maps the camel-case field name Proto to accessor methods. It is filled
     * lazily the first time ensureFieldAccessorsInitialized is called.
     */
    public static final GeneratedMessageV3.FieldAccessorTable
            internal_static_LinkProtoList_fieldAccessorTable;
    /**
     * Descriptor of the second message type, LinkProto. It is shared by the message, its Builder
     * and the reflection table below.
     */
    public static final Descriptors.Descriptor
            internal_static_LinkProto_descriptor;
    /**
     * Reflection table for the nineteen LinkProto fields. It is bound to the LinkProto and
     * LinkProto.Builder classes on first use.
     */
    public static final GeneratedMessageV3.FieldAccessorTable
            internal_static_LinkProto_fieldAccessorTable;

    /**
     * Returns the file descriptor set during class initialisation. The static block runs before
     * any static method of this class can be called, so the result is already populated here.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned from inside the assigner callback, not directly, because the descriptor is built by
     * the library call in the static block and only handed back through that callback.
     */
    public static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized schema for the file, split into string constants. The library parses it at
        // runtime to rebuild the descriptors. Its field numbers and types have to agree with the
        // parsing and writing code below, or reflection and the direct wire paths would disagree.
        String[] descriptorData = {
                "\n\023LinkDataProto.proto\"*\n\rLinkProtoList\022\031\n\005" +
                        "proto\030\001 \003(\0132\n.LinkProto\"\354\002\n\tLinkProto\022\020\n" +
                        "\010uniqueId\030\001 \001(\t\022\023\n\013targetDocId\030\002 \001(\t\022\022\n\n" +
                        "documentId\030\003 \001(\t\022\024\n\014targetPageId\030\004 \001(\t\022\024" +
                        "\n\014pageUniqueId\030\005 \001(\t\022\016\n\006userId\030\006 \001(\t\022\021\n\tcr" +
                        "eatedAt\030\007 \001(\003\022\021\n\tupdatedAt\030\010 \001(\003\022\017\n\007conten" +
                        "t\030\t \001(\t\022\014\n\004type\030\n \001(\t\022\016\n\006remark\030\013 \001(\t\022\r\n\005" +
                        "title\030\014 \001(\t\022\024\n\014displayStyle\030\r \001(\005\022\027\n\017targ" +
                        "etPageIndex\030\016 \001(\005\022\014\n\004path\030\017 \001(\t\022\r\n\005extra\030" +
                        "\020 \001(\t\022\016\n\006status\030\021 \001(\005\022\024\n\014boundingRect\030\022 \001" +
                        "(\t\022\022\n\nrevisionId\030\023 \001(\tB-\n+com.vallezo.android.sdk.scribble.data.proto" +
                        "b\006proto3"
        };
        // Callback that receives the finished root descriptor and stores it. Returning null means
        // there is no extension registry to apply to the descriptor's options.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor from the serialized data with no dependencies (the empty
        // array), then calls the assigner, so descriptor is set before the lines below read it.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // Message types are indexed in declaration order, LinkProtoList at 0 and LinkProto at 1.
        // The rest of the class depends on this order.
        internal_static_LinkProtoList_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The single name Proto is expanded by the accessor table into method names such as
        // getProtoList, getProtoCount and addProto on the message and the Builder.
        internal_static_LinkProtoList_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_LinkProtoList_descriptor,
                new String[] { "Proto" });
        internal_static_LinkProto_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // The table pairs the nth name with the nth field of the descriptor, so these names must
        // follow the descriptor's field order: UniqueId pairs with field 1 and RevisionId with
        // field 19. A name without a matching getter or setter makes initialisation fail on first
        // reflective use.
        internal_static_LinkProto_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_LinkProto_descriptor,
                new String[] { "UniqueId", "TargetDocId", "DocumentId", "TargetPageId", "PageUniqueId", "UserId", "CreatedAt", "UpdatedAt", "Content", "Type", "Remark", "Title", "DisplayStyle", "TargetPageIndex", "Path", "Extra", "Status", "BoundingRect", "RevisionId" });
    }

    /**
     * Read-only view shared by LinkProtoList and its Builder, so code that only reads the entries
     * can accept either one.
     */
    public interface LinkProtoListOrBuilder
            extends com.google.protobuf.MessageOrBuilder {

        java.util.List<LinkProto>
        getProtoList();

        LinkProto getProto(int index);

        int getProtoCount();

        /**
         * Elements are built LinkProto messages or live LinkProto builders, depending on whether
         * the implementing Builder has switched to field-builder form.
         */
        java.util.List<? extends LinkProtoOrBuilder>
        getProtoOrBuilderList();

        LinkProtoOrBuilder getProtoOrBuilder(
                int index);
    }

    /**
     * Immutable message with one repeated field, proto (number 1), holding LinkProto entries in
     * the order they were read or added.
     */
    public static final class LinkProtoList extends
            GeneratedMessageV3 implements LinkProtoListOrBuilder {

        private static final long serialVersionUID = 0L;

        /**
         * Used by Builder.buildPartial. The superclass constructor takes the builder's unknown
         * fields, and buildPartial then fills proto_ itself.
         */
        private LinkProtoList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Default state is the shared empty immutable list. It backs DEFAULT_INSTANCE and is the
         * starting point for the parsing constructor.
         */
        private LinkProtoList() {
            proto_ = java.util.Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Reads fields until tag 0 (end of input) or until parseUnknownFieldProto3 reports an
         * end-group tag. Field 1 entries are appended in wire order. Every other field is kept as
         * an unknown field, so it survives being serialized again.
         */
        private LinkProtoList(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // A null registry fails at once, even though this message declares no extensions.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            // Local bit 0 records whether proto_ has already been replaced by a fresh ArrayList.
            // The shared empty list it starts as cannot be added to.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-prefixed
                        // embedded LinkProto. The first such entry installs a new ArrayList and
                        // sets the bit, so later entries reuse that list.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                proto_ = new java.util.ArrayList<LinkProto>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            proto_.add(
                                    input.readMessage(LinkProto.parser(), extensionRegistry));
                            break;
                        }
                        // Any other tag goes to the unknown-field set, including field 1 sent with
                        // a different wire type, such as tag 8. A false return means an end-group
                        // tag was reached, so the loop stops.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was parsed so far to the exception, so Builder.mergeFrom can
                // still merge the partial entries before the error propagates.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped, so callers of the parser see one exception type
                // that still carries the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure. The list is frozen only if this constructor
                // created it, and the unknown fields are sealed, so a partial message handed out
                // through an exception cannot be changed either.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = java.util.Collections.unmodifiableList(proto_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return LinkDataProto.internal_static_LinkProtoList_descriptor;
        }

        /**
         * Binds the accessor table to this class and its Builder on the first call. Later calls
         * return the same table.
         */
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LinkDataProto.internal_static_LinkProtoList_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LinkProtoList.class, LinkProtoList.Builder.class);
        }

        /**
         * Field number of the repeated entries. It is also mixed into hashCode when the list is
         * non-empty.
         */
        public static final int PROTO_FIELD_NUMBER = 1;
        /**
         * Either the shared empty list or an unmodifiable list. It is not null in any message
         * built or parsed here, so the getters below need no null checks.
         */
        private java.util.List<LinkProto> proto_;

        /**
         * Returns the stored list itself without copying it, so repeated calls cost nothing.
         */
        public java.util.List<LinkProto> getProtoList() {
            return proto_;
        }

        
        /**
         * Returns the same list as getProtoList. The wildcard type lets it stand in as a list of
         * the read-only interface.
         */
        public java.util.List<? extends LinkProtoOrBuilder>
        getProtoOrBuilderList() {
            return proto_;
        }

        
        public int getProtoCount() {
            return proto_.size();
        }

        
        /**
         * An index outside 0 to count minus 1 throws IndexOutOfBoundsException, as List.get does.
         */
        public LinkProto getProto(int index) {
            return proto_.get(index);
        }

        
        public LinkProtoOrBuilder getProtoOrBuilder(
                int index) {
            return proto_.get(index);
        }

        /**
         * Cached result of isInitialized: -1 means not yet checked, 0 false and 1 true. There are
         * no required fields, so the first call stores 1 and returns true.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each entry is written as its own length-prefixed field-1 record, in list order. An
            // empty list writes only the unknown fields.
            for (int i = 0; i < proto_.size(); i++) {
                output.writeMessage(1, proto_.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 marks a size not yet computed. Once the size is computed it is reused, which
            // holds because the message never changes after construction.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Example: two entries of 30 bytes each cost 1 tag byte + 1 length byte + 30 = 32
            // bytes apiece, 64 bytes in all, before unknown fields are added.
            for (int i = 0; i < proto_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, proto_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares the two lists element by element through LinkProto.equals, then compares
         * unknown fields. An object of another type falls back to the superclass comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LinkProtoList)) {
                return super.equals(obj);
            }
            LinkProtoList other = (LinkProtoList) obj;

            if (!getProtoList()
                    .equals(other.getProtoList())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // 0 means not yet computed. A real hash that happens to be 0 is simply recomputed on
            // each call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // The list contributes only when it is non-empty, so an empty message's hash depends
            // only on the descriptor and the unknown fields.
            if (getProtoCount() > 0) {
                hash = (37 * hash) + PROTO_FIELD_NUMBER;
                hash = (53 * hash) + getProtoList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload passes its input to PARSER, which builds the message through the
         * stream-reading constructor. Malformed data raises InvalidProtocolBufferException.
         */
        public static LinkProtoList parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LinkProtoList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LinkProtoList parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LinkProtoList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LinkProtoList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LinkProtoList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * The stream overloads go through parseWithIOException, which unwraps a wrapped I/O error
         * so it reaches the caller as a plain IOException.
         */
        public static LinkProtoList parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static LinkProtoList parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from one stream. At end of stream the library returns null
         * instead of a message.
         */
        public static LinkProtoList parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static LinkProtoList parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static LinkProtoList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static LinkProtoList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Starts from the default instance, and toBuilder sees that and returns a fresh empty
         * Builder without merging anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Returns a Builder pre-filled with the prototype's entries, copied in through mergeFrom.
         */
        public static Builder newBuilder(LinkProtoList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * The default instance has nothing to merge, so it skips mergeFrom. Any other message is
         * merged into a new Builder, which shares its entry list until the first edit.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Returns a Builder linked to a parent builder, which onChanged notifies whenever this
         * builder is modified.
         */
        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        
        /**
         * Mutable counterpart of LinkProtoList. It keeps the entries in one of two forms: a plain
         * list in proto_ guarded by bit 0 of bitField0_, or a RepeatedFieldBuilderV3 in
         * protoBuilder_ with proto_ set to null. The second form is used once per-element builder
         * access is requested. Every list method checks protoBuilder_ first to pick the form in
         * use.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LinkProtoListOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return LinkDataProto.internal_static_LinkProtoList_descriptor;
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return LinkDataProto.internal_static_LinkProtoList_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LinkProtoList.class, Builder.class);
            }

            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * When the library flag alwaysUseFieldBuilders is set, the field builder is created at
             * construction, so this Builder works in field-builder form from the start.
             */
            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getProtoFieldBuilder();
                }
            }
            /**
             * Resets to the shared empty list and clears bit 0. If a field builder exists, it is
             * cleared in place and stays in use.
             */
            @Override
            public Builder clear() {
                super.clear();
                if (protoBuilder_ == null) {
                    proto_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    protoBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return LinkDataProto.internal_static_LinkProtoList_descriptor;
            }

            @Override
            public LinkProtoList getDefaultInstanceForType() {
                return LinkProtoList.getDefaultInstance();
            }

            /**
             * LinkProtoList.isInitialized returns true, so this check never throws and build
             * returns the same message as buildPartial.
             */
            @Override
            public LinkProtoList build() {
                LinkProtoList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the current list to the new message without copying. The list is wrapped as
             * unmodifiable and bit 0 is cleared, so the next edit on this builder copies it first
             * instead of changing the built message.
             */
            @Override
            public LinkProtoList buildPartial() {
                LinkProtoList result =
                        new LinkProtoList(this);
                int from_bitField0_ = bitField0_;
                if (protoBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        proto_ = java.util.Collections.unmodifiableList(proto_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.proto_ = proto_;
                } else {
                    // In field-builder form the field builder produces the list, building each
                    // element builder in turn.
                    result.proto_ = protoBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * Uses the typed merge when the argument is a LinkProtoList. Otherwise the superclass
             * merges by reflection, matching fields through their descriptors.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof LinkProtoList) {
                    return mergeFrom((LinkProtoList)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends the other message's entries after this builder's. Merging the default
             * instance changes nothing and returns at once.
             */
            public Builder mergeFrom(LinkProtoList other) {
                if (other == LinkProtoList.getDefaultInstance()) return this;
                if (protoBuilder_ == null) {
                    if (!other.proto_.isEmpty()) {
                        // When this builder is empty, it shares the other list instead of copying
                        // it, and clears bit 0 so that list is copied before any later edit.
                        // Example: an empty builder merged with a 3-entry list holds that same
                        // list object; a later addProto copies the 3 entries into a new ArrayList
                        // and then appends the fourth.
                        if (proto_.isEmpty()) {
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureProtoListIsMutable();
                            proto_.addAll(other.proto_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.proto_.isEmpty()) {
                        // An empty field builder is discarded and replaced by the other list. A
                        // new field builder is created only if the library flag demands one, so
                        // the entries are not wrapped in builders when nothing needs them.
                        if (protoBuilder_.isEmpty()) {
                            protoBuilder_.dispose();
                            protoBuilder_ = null;
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            protoBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getProtoFieldBuilder() : null;
                        } else {
                            protoBuilder_.addAllMessages(other.proto_);
                        }
                    }
                }
                // Unknown fields are merged after the entries, and onChanged runs even when other
                // had no entries.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * There are no required fields, so a builder in any state counts as initialised.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole LinkProtoList and merges it in. On a parse error the partly parsed
             * message is still merged in the finally block before the exception propagates, so the
             * builder keeps every entry read before the failure.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LinkProtoList parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LinkProtoList) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the error came from I/O, and
                    // otherwise the protocol-buffer exception itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Bit 0 set means proto_ is an ArrayList owned by this builder and may be edited in
             * place. Bit 0 clear means proto_ may be shared with a built or merged message and
             * must be copied before any edit.
             */
            public int bitField0_;

            /**
             * Starts as the shared empty list with bit 0 clear, so the first edit always copies
             * into a new ArrayList.
             */
            public java.util.List<LinkProto> proto_ =
                    java.util.Collections.emptyList();
            /**
             * Copy-on-write guard: copies the current entries into a new ArrayList once and sets
             * bit 0, so later edits reuse that copy without copying again.
             */
            public final void ensureProtoListIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = new java.util.ArrayList<LinkProto>(proto_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Null until getProtoFieldBuilder is first called. From then on it owns the entries
             * and proto_ is null.
             */
            public RepeatedFieldBuilderV3<
                    LinkProto, LinkProto.Builder, LinkProtoOrBuilder> protoBuilder_;

            
            /**
             * In list form this is a read-only view of the list proto_ refers to at the time of
             * the call, not a copy.
             */
            public java.util.List<LinkProto> getProtoList() {
                if (protoBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(proto_);
                } else {
                    return protoBuilder_.getMessageList();
                }
            }
            
            public int getProtoCount() {
                if (protoBuilder_ == null) {
                    return proto_.size();
                } else {
                    return protoBuilder_.getCount();
                }
            }
            
            public LinkProto getProto(int index) {
                if (protoBuilder_ == null) {
                    return proto_.get(index);
                } else {
                    return protoBuilder_.getMessage(index);
                }
            }
            
            /**
             * The explicit null check guards list form. In field-builder form the value is passed
             * directly to setMessage.
             */
            public Builder setProto(
                    int index, LinkProto value) {
                if (protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoListIsMutable();
                    proto_.set(index, value);
                    onChanged();
                } else {
                    protoBuilder_.setMessage(index, value);
                }
                return this;
            }
            
            /**
             * Builds builderForValue at once, so later changes to that builder do not reach this
             * list.
             */
            public Builder setProto(
                    int index, LinkProto.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    proto_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            
            /**
             * Appends at the end of the list. A null value is rejected before the list is copied
             * or touched.
             */
            public Builder addProto(LinkProto value) {
                if (protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoListIsMutable();
                    proto_.add(value);
                    onChanged();
                } else {
                    protoBuilder_.addMessage(value);
                }
                return this;
            }
            
            /**
             * Inserts at index and shifts later entries up, as List.add(int, E) does. An index
             * greater than the current count throws.
             */
            public Builder addProto(
                    int index, LinkProto value) {
                if (protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoListIsMutable();
                    proto_.add(index, value);
                    onChanged();
                } else {
                    protoBuilder_.addMessage(index, value);
                }
                return this;
            }
            
            public Builder addProto(
                    LinkProto.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    proto_.add(builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            
            public Builder addProto(
                    int index, LinkProto.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    proto_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            
            /**
             * AbstractMessageLite.Builder.addAll appends each value to proto_, which is made
             * mutable first so shared lists are never altered.
             */
            public Builder addAllProto(
                    Iterable<? extends LinkProto> values) {
                if (protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, proto_);
                    onChanged();
                } else {
                    protoBuilder_.addAllMessages(values);
                }
                return this;
            }
            
            /**
             * In list form this drops the reference to the old list rather than emptying it, so a
             * message that shares that list is unaffected.
             */
            public Builder clearProto() {
                if (protoBuilder_ == null) {
                    proto_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    protoBuilder_.clear();
                }
                return this;
            }
            
            /**
             * Shifts later entries down by one, as List.remove does. An index out of range throws.
             */
            public Builder removeProto(int index) {
                if (protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    proto_.remove(index);
                    onChanged();
                } else {
                    protoBuilder_.remove(index);
                }
                return this;
            }
            
            /**
             * Switches this builder to field-builder form if needed, then returns a live builder
             * for the entry at index. Edits made on it appear in this list at the next build.
             */
            public LinkProto.Builder getProtoBuilder(
                    int index) {
                return getProtoFieldBuilder().getBuilder(index);
            }
            
            /**
             * Returns the stored message in list form, or the live element builder, or its
             * message, in field-builder form, without forcing a switch between forms.
             */
            public LinkProtoOrBuilder getProtoOrBuilder(
                    int index) {
                if (protoBuilder_ == null) {
                    return proto_.get(index);  } else {
                    return protoBuilder_.getMessageOrBuilder(index);
                }
            }
            
            public java.util.List<? extends LinkProtoOrBuilder>
            getProtoOrBuilderList() {
                if (protoBuilder_ != null) {
                    return protoBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(proto_);
                }
            }
            
            /**
             * Appends a new entry that starts as the default LinkProto and returns its builder.
             * This forces field-builder form.
             */
            public LinkProto.Builder addProtoBuilder() {
                return getProtoFieldBuilder().addBuilder(
                        LinkProto.getDefaultInstance());
            }
            
            public LinkProto.Builder addProtoBuilder(
                    int index) {
                return getProtoFieldBuilder().addBuilder(
                        index, LinkProto.getDefaultInstance());
            }
            
            /**
             * Returns live builders for every entry. Calling it forces field-builder form for the
             * rest of this builder's life.
             */
            public java.util.List<LinkProto.Builder>
            getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }
            /**
             * On the first call, moves the entries into a RepeatedFieldBuilderV3. The second
             * argument tells it whether the list is already a private mutable copy; the parent and
             * isClean let it report later edits back to this builder. proto_ is then set to null
             * so no path can edit the old list.
             */
            public final RepeatedFieldBuilderV3<
                    LinkProto, LinkProto.Builder, LinkProtoOrBuilder>
            getProtoFieldBuilder() {
                if (protoBuilder_ == null) {
                    protoBuilder_ = new RepeatedFieldBuilderV3<
                            LinkProto, LinkProto.Builder, LinkProtoOrBuilder>(
                            proto_,
                            ((bitField0_ & 0x00000001) == 0x00000001),
                            getParentForChildren(),
                            isClean());
                    proto_ = null;
                }
                return protoBuilder_;
            }
            /**
             * Replaces the unknown fields through the superclass's proto3 form of the setter.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty message. toBuilder and mergeFrom compare against it by identity to skip
         * work.
         */
        private static final LinkProtoList DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new LinkProtoList();
        }

        public static LinkProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Creates messages through the private stream-reading constructor. The static parseFrom
         * methods and Builder.mergeFrom both go through this parser.
         */
        private static final Parser<LinkProtoList>
                PARSER = new AbstractParser<LinkProtoList>() {
            @Override
            public LinkProtoList parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LinkProtoList(input, extensionRegistry);
            }
        };

        public static Parser<LinkProtoList> parser() {
            return PARSER;
        }

        @Override
        public Parser<LinkProtoList> getParserForType() {
            return PARSER;
        }

        @Override
        public LinkProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }
    /**
     * Read side of LinkProto, implemented by the message and its Builder. Each string field has a
     * String getter and a ByteString getter that returns its UTF-8 bytes; each numeric field has a
     * single getter.
     */
    public interface LinkProtoOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        String getUniqueId();
        ByteString
        getUniqueIdBytes();

        
        String getTargetDocId();
        ByteString
        getTargetDocIdBytes();

        
        String getDocumentId();
        ByteString
        getDocumentIdBytes();

        
        String getTargetPageId();
        ByteString
        getTargetPageIdBytes();

        
        String getPageUniqueId();
        ByteString
        getPageUniqueIdBytes();

        
        String getUserId();
        ByteString
        getUserIdBytes();

        
        /**
         * Returns 0 when the field was absent on the wire. Proto3 scalars keep no separate
         * presence flag, so absent and explicitly zero look the same.
         */
        long getCreatedAt();

        
        long getUpdatedAt();

        
        String getContent();
        ByteString
        getContentBytes();

        
        String getType();
        ByteString
        getTypeBytes();

        
        String getRemark();
        ByteString
        getRemarkBytes();

        
        String getTitle();
        ByteString
        getTitleBytes();

        
        int getDisplayStyle();

        
        int getTargetPageIndex();

        
        String getPath();
        ByteString
        getPathBytes();

        
        String getExtra();
        ByteString
        getExtraBytes();

        
        int getStatus();

        
        String getBoundingRect();
        ByteString
        getBoundingRectBytes();

        
        String getRevisionId();
        ByteString
        getRevisionIdBytes();
    }

    /**
     * Immutable record of nineteen proto3 scalar fields. Absent fields read as their zero value,
     * the empty string or 0. Zero values are not written on the wire, so a field set to zero
     * cannot be told apart from one that was never set.
     */
    public static final class LinkProto extends
            GeneratedMessageV3 implements LinkProtoOrBuilder {

        private static final long serialVersionUID = 0L;

        private LinkProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Numeric fields keep Java's default of 0. Only the string holders need an explicit empty
         * value, because they are Object references that would otherwise be null.
         */
        private LinkProto() {
            uniqueId_ = "";
            targetDocId_ = "";
            documentId_ = "";
            targetPageId_ = "";
            pageUniqueId_ = "";
            userId_ = "";
            content_ = "";
            type_ = "";
            remark_ = "";
            title_ = "";
            path_ = "";
            extra_ = "";
            boundingRect_ = "";
            revisionId_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Reads tagged fields in any order. When a field number appears more than once, the last
         * value wins, because each case simply overwrites its field. Strings are checked as UTF-8
         * while they are read.
         */
        private LinkProto(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2, a length-delimited string. Every
                        // string case below uses a tag computed the same way, number << 3 | 2.
                        case 10: {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException instead of substituting replacement
                            // characters.
                            String s = input.readStringRequireUtf8();

                            uniqueId_ = s;
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            targetDocId_ = s;
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            documentId_ = s;
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            targetPageId_ = s;
                            break;
                        }
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            pageUniqueId_ = s;
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            userId_ = s;
                            break;
                        }
                        // Tag 56 is 7 << 3 | 0, field 7 as a varint, read as a signed 64-bit
                        // value.
                        case 56: {

                            createdAt_ = input.readInt64();
                            break;
                        }
                        case 64: {

                            updatedAt_ = input.readInt64();
                            break;
                        }
                        case 74: {
                            String s = input.readStringRequireUtf8();

                            content_ = s;
                            break;
                        }
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            type_ = s;
                            break;
                        }
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            remark_ = s;
                            break;
                        }
                        case 98: {
                            String s = input.readStringRequireUtf8();

                            title_ = s;
                            break;
                        }
                        // Tag 104 is 13 << 3 | 0, a varint int32. A negative int32 arrives as a
                        // ten-byte varint, which readInt32 truncates back to 32 bits.
                        case 104: {

                            displayStyle_ = input.readInt32();
                            break;
                        }
                        case 112: {

                            targetPageIndex_ = input.readInt32();
                            break;
                        }
                        case 122: {
                            String s = input.readStringRequireUtf8();

                            path_ = s;
                            break;
                        }
                        // Tag 130 is 16 << 3 | 2. From field 16 on, the tag takes two varint bytes
                        // on the wire, though readTag still returns it as a plain int.
                        case 130: {
                            String s = input.readStringRequireUtf8();

                            extra_ = s;
                            break;
                        }
                        // Tag 136 is 17 << 3 | 0, the status varint.
                        case 136: {

                            status_ = input.readInt32();
                            break;
                        }
                        case 146: {
                            String s = input.readStringRequireUtf8();

                            boundingRect_ = s;
                            break;
                        }
                        // Tag 154 is 19 << 3 | 2, the highest field number declared.
                        case 154: {
                            String s = input.readStringRequireUtf8();

                            revisionId_ = s;
                            break;
                        }
                        // Unrecognised field numbers, and known numbers sent with an unexpected
                        // wire type, are stored as unknown fields and written back out unchanged
                        // by writeTo.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message carries every field assigned before the failure, with the
                // rest at their defaults.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Unlike LinkProtoList there is no list to freeze here, so only the unknown fields
                // need sealing.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return LinkDataProto.internal_static_LinkProto_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return LinkDataProto.internal_static_LinkProto_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LinkProto.class, LinkProto.Builder.class);
        }

        /**
         * Field 1, with tag 10. Every field-number constant below is also mixed into hashCode
         * alongside its value.
         */
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString with the same UTF-8 content. The getters below
         * convert on demand and store the converted form back here. Because the field is volatile,
         * a swapped reference is visible to other threads reading the same message.
         */
        private volatile Object uniqueId_;
        
        /**
         * If the holder is a ByteString, for example after getUniqueIdBytes or a builder's
         * setUniqueIdBytes, it is decoded once and the String is cached, so later calls return
         * that same object.
         */
        public String getUniqueId() {
            Object ref = uniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                uniqueId_ = s;
                return s;
            }
        }
        
        /**
         * Encodes the String to UTF-8 once and caches the ByteString. writeTo and
         * getSerializedSize call this for their empty checks, so serializing leaves each holder in
         * bytes form until a String getter turns it back.
         */
        public ByteString
        getUniqueIdBytes() {
            Object ref = uniqueId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uniqueId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 2, with tag 18 (2 << 3 | 2).
         */
        public static final int TARGETDOCID_FIELD_NUMBER = 2;
        private volatile Object targetDocId_;
        
        public String getTargetDocId() {
            Object ref = targetDocId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                targetDocId_ = s;
                return s;
            }
        }
        
        public ByteString
        getTargetDocIdBytes() {
            Object ref = targetDocId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                targetDocId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 3, with tag 26 (3 << 3 | 2).
         */
        public static final int DOCUMENTID_FIELD_NUMBER = 3;
        private volatile Object documentId_;
        
        public String getDocumentId() {
            Object ref = documentId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                documentId_ = s;
                return s;
            }
        }
        
        public ByteString
        getDocumentIdBytes() {
            Object ref = documentId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                documentId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 4, with tag 34 (4 << 3 | 2).
         */
        public static final int TARGETPAGEID_FIELD_NUMBER = 4;
        private volatile Object targetPageId_;
        
        public String getTargetPageId() {
            Object ref = targetPageId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                targetPageId_ = s;
                return s;
            }
        }
        
        public ByteString
        getTargetPageIdBytes() {
            Object ref = targetPageId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                targetPageId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 5, with tag 42 (5 << 3 | 2).
         */
        public static final int PAGEUNIQUEID_FIELD_NUMBER = 5;
        private volatile Object pageUniqueId_;
        
        public String getPageUniqueId() {
            Object ref = pageUniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                pageUniqueId_ = s;
                return s;
            }
        }
        
        public ByteString
        getPageUniqueIdBytes() {
            Object ref = pageUniqueId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                pageUniqueId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 6, with tag 50 (6 << 3 | 2).
         */
        public static final int USERID_FIELD_NUMBER = 6;
        private volatile Object userId_;
        
        public String getUserId() {
            Object ref = userId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                userId_ = s;
                return s;
            }
        }
        
        public ByteString
        getUserIdBytes() {
            Object ref = userId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 7, a varint. computeInt64Size counts 1 tag byte plus 1 to 10 value bytes; a value
         * of 1000 needs 2 value bytes, 3 bytes in all.
         */
        public static final int CREATEDAT_FIELD_NUMBER = 7;
        /**
         * Plain long with no conversion cache. Reads and writes of it are not atomic across
         * threads, but the message never changes it after construction.
         */
        private long createdAt_;
        
        public long getCreatedAt() {
            return createdAt_;
        }

        /**
         * Field 8, a varint with tag 64. A negative value always takes ten value bytes, 11 bytes
         * with the tag.
         */
        public static final int UPDATEDAT_FIELD_NUMBER = 8;
        private long updatedAt_;
        
        public long getUpdatedAt() {
            return updatedAt_;
        }

        /**
         * Field 9, with tag 74 (9 << 3 | 2).
         */
        public static final int CONTENT_FIELD_NUMBER = 9;
        private volatile Object content_;
        
        public String getContent() {
            Object ref = content_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                content_ = s;
                return s;
            }
        }
        
        public ByteString
        getContentBytes() {
            Object ref = content_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                content_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 10, with tag 82 (10 << 3 | 2).
         */
        public static final int TYPE_FIELD_NUMBER = 10;
        private volatile Object type_;
        
        public String getType() {
            Object ref = type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                type_ = s;
                return s;
            }
        }
        
        public ByteString
        getTypeBytes() {
            Object ref = type_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                type_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 11, with tag 90 (11 << 3 | 2).
         */
        public static final int REMARK_FIELD_NUMBER = 11;
        private volatile Object remark_;
        
        public String getRemark() {
            Object ref = remark_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                remark_ = s;
                return s;
            }
        }
        
        public ByteString
        getRemarkBytes() {
            Object ref = remark_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                remark_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 12, with tag 98 (12 << 3 | 2).
         */
        public static final int TITLE_FIELD_NUMBER = 12;
        private volatile Object title_;
        
        public String getTitle() {
            Object ref = title_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                title_ = s;
                return s;
            }
        }
        
        public ByteString
        getTitleBytes() {
            Object ref = title_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                title_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 13, an int32 varint. A value of 1 costs 2 bytes with its tag, while -1 costs 11
         * bytes, because int32 negatives are sign-extended to 64 bits on the wire.
         */
        public static final int DISPLAYSTYLE_FIELD_NUMBER = 13;
        private int displayStyle_;
        
        public int getDisplayStyle() {
            return displayStyle_;
        }

        /**
         * Field 14, with tag 112 (14 << 3 | 0). It is omitted on the wire when it is 0.
         */
        public static final int TARGETPAGEINDEX_FIELD_NUMBER = 14;
        private int targetPageIndex_;
        
        public int getTargetPageIndex() {
            return targetPageIndex_;
        }

        /**
         * Field 15, with tag 122 (15 << 3 | 2), the highest field whose tag still fits in one
         * byte.
         */
        public static final int PATH_FIELD_NUMBER = 15;
        private volatile Object path_;
        
        public String getPath() {
            Object ref = path_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                path_ = s;
                return s;
            }
        }
        
        public ByteString
        getPathBytes() {
            Object ref = path_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                path_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 16, with tag 130 (16 << 3 | 2), which needs a two-byte tag on the wire.
         */
        public static final int EXTRA_FIELD_NUMBER = 16;
        private volatile Object extra_;
        
        public String getExtra() {
            Object ref = extra_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                extra_ = s;
                return s;
            }
        }
        
        public ByteString
        getExtraBytes() {
            Object ref = extra_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                extra_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 17, with tag 136 (17 << 3 | 0), an int32 varint.
         */
        public static final int STATUS_FIELD_NUMBER = 17;
        private int status_;
        
        public int getStatus() {
            return status_;
        }

        /**
         * Field 18, with tag 146 (18 << 3 | 2).
         */
        public static final int BOUNDINGRECT_FIELD_NUMBER = 18;
        private volatile Object boundingRect_;
        
        public String getBoundingRect() {
            Object ref = boundingRect_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                boundingRect_ = s;
                return s;
            }
        }
        
        public ByteString
        getBoundingRectBytes() {
            Object ref = boundingRect_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                boundingRect_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 19, with tag 154 (19 << 3 | 2).
         */
        public static final int REVISIONID_FIELD_NUMBER = 19;
        private volatile Object revisionId_;
        
        public String getRevisionId() {
            Object ref = revisionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                revisionId_ = s;
                return s;
            }
        }
        
        public ByteString
        getRevisionIdBytes() {
            Object ref = revisionId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                revisionId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same three-state cache as in LinkProtoList. With no required fields, the first call
         * stores 1.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending number order, skipping each string whose UTF-8 form is empty
         * and each number equal to 0, then appends the unknown fields. Parsers accept any order,
         * but a fixed order keeps the output stable for a given message.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!getUniqueIdBytes().isEmpty()) {
                // writeString accepts the raw holder, writing a ByteString directly or encoding a
                // String. After the empty check above, the holder is already in ByteString form.
                GeneratedMessageV3.writeString(output, 1, uniqueId_);
            }
            if (!getTargetDocIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, targetDocId_);
            }
            if (!getDocumentIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, documentId_);
            }
            if (!getTargetPageIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, targetPageId_);
            }
            if (!getPageUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, pageUniqueId_);
            }
            if (!getUserIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, userId_);
            }
            // Zero is the proto3 default and is left out. Any nonzero value is written, negatives
            // included.
            if (createdAt_ != 0L) {
                output.writeInt64(7, createdAt_);
            }
            if (updatedAt_ != 0L) {
                output.writeInt64(8, updatedAt_);
            }
            if (!getContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, content_);
            }
            if (!getTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, type_);
            }
            if (!getRemarkBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, remark_);
            }
            if (!getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, title_);
            }
            if (displayStyle_ != 0) {
                output.writeInt32(13, displayStyle_);
            }
            if (targetPageIndex_ != 0) {
                output.writeInt32(14, targetPageIndex_);
            }
            if (!getPathBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 15, path_);
            }
            if (!getExtraBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, extra_);
            }
            if (status_ != 0) {
                output.writeInt32(17, status_);
            }
            if (!getBoundingRectBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, boundingRect_);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 19, revisionId_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Uses the same -1 marker as LinkProtoList. The empty checks below may switch string
            // holders to bytes form even when a cached size exists from an earlier call.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Example: a uniqueId of "abc" costs 1 tag byte + 1 length byte + 3 = 5 bytes.
            if (!getUniqueIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, uniqueId_);
            }
            if (!getTargetDocIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, targetDocId_);
            }
            if (!getDocumentIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, documentId_);
            }
            if (!getTargetPageIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, targetPageId_);
            }
            if (!getPageUniqueIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, pageUniqueId_);
            }
            if (!getUserIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, userId_);
            }
            if (createdAt_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(7, createdAt_);
            }
            if (updatedAt_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(8, updatedAt_);
            }
            if (!getContentBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, content_);
            }
            if (!getTypeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, type_);
            }
            if (!getRemarkBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, remark_);
            }
            if (!getTitleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(12, title_);
            }
            if (displayStyle_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(13, displayStyle_);
            }
            if (targetPageIndex_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(14, targetPageIndex_);
            }
            if (!getPathBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(15, path_);
            }
            if (!getExtraBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(16, extra_);
            }
            if (status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(17, status_);
            }
            if (!getBoundingRectBytes().isEmpty()) {
                // From field 16 on, tags cost 2 bytes, so a 4-byte boundingRect adds 2 + 1 + 4 = 7
                // bytes.
                size += GeneratedMessageV3.computeStringSize(18, boundingRect_);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(19, revisionId_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares the decoded String values field by field, so a holder in String form equals one
         * in ByteString form with the same content. A call may convert holders on either message
         * to String form.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LinkProto)) {
                return super.equals(obj);
            }
            LinkProto other = (LinkProto) obj;

            if (!getUniqueId()
                    .equals(other.getUniqueId())) return false;
            if (!getTargetDocId()
                    .equals(other.getTargetDocId())) return false;
            if (!getDocumentId()
                    .equals(other.getDocumentId())) return false;
            if (!getTargetPageId()
                    .equals(other.getTargetPageId())) return false;
            if (!getPageUniqueId()
                    .equals(other.getPageUniqueId())) return false;
            if (!getUserId()
                    .equals(other.getUserId())) return false;
            if (getCreatedAt()
                    != other.getCreatedAt()) return false;
            if (getUpdatedAt()
                    != other.getUpdatedAt()) return false;
            if (!getContent()
                    .equals(other.getContent())) return false;
            if (!getType()
                    .equals(other.getType())) return false;
            if (!getRemark()
                    .equals(other.getRemark())) return false;
            if (!getTitle()
                    .equals(other.getTitle())) return false;
            if (getDisplayStyle()
                    != other.getDisplayStyle()) return false;
            if (getTargetPageIndex()
                    != other.getTargetPageIndex()) return false;
            if (!getPath()
                    .equals(other.getPath())) return false;
            if (!getExtra()
                    .equals(other.getExtra())) return false;
            if (getStatus()
                    != other.getStatus()) return false;
            if (!getBoundingRect()
                    .equals(other.getBoundingRect())) return false;
            if (!getRevisionId()
                    .equals(other.getRevisionId())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Every field contributes, zero or not, mixed with its field number, so equal messages
            // produce equal hashes. The result is cached in memoizedHashCode.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getUniqueId().hashCode();
            hash = (37 * hash) + TARGETDOCID_FIELD_NUMBER;
            hash = (53 * hash) + getTargetDocId().hashCode();
            hash = (37 * hash) + DOCUMENTID_FIELD_NUMBER;
            hash = (53 * hash) + getDocumentId().hashCode();
            hash = (37 * hash) + TARGETPAGEID_FIELD_NUMBER;
            hash = (53 * hash) + getTargetPageId().hashCode();
            hash = (37 * hash) + PAGEUNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getPageUniqueId().hashCode();
            hash = (37 * hash) + USERID_FIELD_NUMBER;
            hash = (53 * hash) + getUserId().hashCode();
            hash = (37 * hash) + CREATEDAT_FIELD_NUMBER;
            // Internal.hashLong folds the 64-bit value into an int in the same way Long.hashCode
            // does.
            hash = (53 * hash) + Internal.hashLong(
                    getCreatedAt());
            hash = (37 * hash) + UPDATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getUpdatedAt());
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getType().hashCode();
            hash = (37 * hash) + REMARK_FIELD_NUMBER;
            hash = (53 * hash) + getRemark().hashCode();
            hash = (37 * hash) + TITLE_FIELD_NUMBER;
            hash = (53 * hash) + getTitle().hashCode();
            hash = (37 * hash) + DISPLAYSTYLE_FIELD_NUMBER;
            // Int fields are added as their own value, with no further mixing.
            hash = (53 * hash) + getDisplayStyle();
            hash = (37 * hash) + TARGETPAGEINDEX_FIELD_NUMBER;
            hash = (53 * hash) + getTargetPageIndex();
            hash = (37 * hash) + PATH_FIELD_NUMBER;
            hash = (53 * hash) + getPath().hashCode();
            hash = (37 * hash) + EXTRA_FIELD_NUMBER;
            hash = (53 * hash) + getExtra().hashCode();
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + getStatus();
            hash = (37 * hash) + BOUNDINGRECT_FIELD_NUMBER;
            hash = (53 * hash) + getBoundingRect().hashCode();
            hash = (37 * hash) + REVISIONID_FIELD_NUMBER;
            hash = (53 * hash) + getRevisionId().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Entry points for one encoded LinkProto. Each overload goes through PARSER, and input
         * that ends part-way through a field raises InvalidProtocolBufferException.
         */
        public static LinkProto parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LinkProto parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LinkProto parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LinkProto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LinkProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static LinkProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static LinkProto parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static LinkProto parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed LinkProto, the form that several records take when written one
         * after another to a single stream.
         */
        public static LinkProto parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static LinkProto parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static LinkProto parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static LinkProto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * toBuilder returns a fresh empty Builder when called on DEFAULT_INSTANCE, so no merge
         * happens here.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merging copies only the prototype's non-empty and nonzero fields into the new Builder,
         * which matches the prototype because the Builder starts empty.
         */
        public static Builder newBuilder(LinkProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy. Any other message is merged into a fresh
            // Builder, sharing its String or ByteString holders.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        
        /**
         * Mutable holder for the nineteen fields, using the same String-or-ByteString holders as
         * the message. Setters store the value and call onChanged, which notifies a parent builder
         * when this one was created through newBuilderForType(parent), such as an element builder
         * inside LinkProtoList.Builder.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LinkProtoOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return LinkDataProto.internal_static_LinkProto_descriptor;
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return LinkDataProto.internal_static_LinkProto_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LinkProto.class, Builder.class);
            }

            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * There are no message-typed fields here, so no nested field builder is created,
             * whatever the flag says.
             */
            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }
            /**
             * Returns every field to its zero value. super.clear() also drops the unknown fields.
             */
            @Override
            public Builder clear() {
                super.clear();
                uniqueId_ = "";

                targetDocId_ = "";

                documentId_ = "";

                targetPageId_ = "";

                pageUniqueId_ = "";

                userId_ = "";

                createdAt_ = 0L;

                updatedAt_ = 0L;

                content_ = "";

                type_ = "";

                remark_ = "";

                title_ = "";

                displayStyle_ = 0;

                targetPageIndex_ = 0;

                path_ = "";

                extra_ = "";

                status_ = 0;

                boundingRect_ = "";

                revisionId_ = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return LinkDataProto.internal_static_LinkProto_descriptor;
            }

            @Override
            public LinkProto getDefaultInstanceForType() {
                return LinkProto.getDefaultInstance();
            }

            /**
             * LinkProto.isInitialized returns true, so this never throws, and build returns the
             * same message as buildPartial.
             */
            @Override
            public LinkProto build() {
                LinkProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies holders by reference. Strings and ByteStrings are immutable, so the message
             * and the builder can share them, and a later setter call replaces only the builder's
             * reference.
             */
            @Override
            public LinkProto buildPartial() {
                LinkProto result =
                        new LinkProto(this);
                result.uniqueId_ = uniqueId_;
                result.targetDocId_ = targetDocId_;
                result.documentId_ = documentId_;
                result.targetPageId_ = targetPageId_;
                result.pageUniqueId_ = pageUniqueId_;
                result.userId_ = userId_;
                result.createdAt_ = createdAt_;
                result.updatedAt_ = updatedAt_;
                result.content_ = content_;
                result.type_ = type_;
                result.remark_ = remark_;
                result.title_ = title_;
                result.displayStyle_ = displayStyle_;
                result.targetPageIndex_ = targetPageIndex_;
                result.path_ = path_;
                result.extra_ = extra_;
                result.status_ = status_;
                result.boundingRect_ = boundingRect_;
                result.revisionId_ = revisionId_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * A LinkProto argument takes the typed merge below. Any other message is merged field
             * by field through reflection in the superclass.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof LinkProto) {
                    return mergeFrom((LinkProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Proto3 merge: each field of other that is non-empty or nonzero overwrites this
             * builder's value, and zero-valued fields leave it alone. Example: if this builder has
             * title "A" and status 5 and other has title "" and status 2, the result has title "A"
             * and status 2.
             */
            public Builder mergeFrom(LinkProto other) {
                if (other == LinkProto.getDefaultInstance()) return this;
                if (!other.getUniqueId().isEmpty()) {
                    // Copies the holder as it is, String or ByteString, so no conversion happens
                    // here. The isEmpty check above may already have decoded other's holder.
                    uniqueId_ = other.uniqueId_;
                    onChanged();
                }
                if (!other.getTargetDocId().isEmpty()) {
                    targetDocId_ = other.targetDocId_;
                    onChanged();
                }
                if (!other.getDocumentId().isEmpty()) {
                    documentId_ = other.documentId_;
                    onChanged();
                }
                if (!other.getTargetPageId().isEmpty()) {
                    targetPageId_ = other.targetPageId_;
                    onChanged();
                }
                if (!other.getPageUniqueId().isEmpty()) {
                    pageUniqueId_ = other.pageUniqueId_;
                    onChanged();
                }
                if (!other.getUserId().isEmpty()) {
                    userId_ = other.userId_;
                    onChanged();
                }
                if (other.getCreatedAt() != 0L) {
                    // Numeric fields go through the public setters, which call onChanged
                    // themselves.
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0L) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (!other.getContent().isEmpty()) {
                    content_ = other.content_;
                    onChanged();
                }
                if (!other.getType().isEmpty()) {
                    type_ = other.type_;
                    onChanged();
                }
                if (!other.getRemark().isEmpty()) {
                    remark_ = other.remark_;
                    onChanged();
                }
                if (!other.getTitle().isEmpty()) {
                    title_ = other.title_;
                    onChanged();
                }
                if (other.getDisplayStyle() != 0) {
                    setDisplayStyle(other.getDisplayStyle());
                }
                if (other.getTargetPageIndex() != 0) {
                    setTargetPageIndex(other.getTargetPageIndex());
                }
                if (!other.getPath().isEmpty()) {
                    path_ = other.path_;
                    onChanged();
                }
                if (!other.getExtra().isEmpty()) {
                    extra_ = other.extra_;
                    onChanged();
                }
                if (other.getStatus() != 0) {
                    setStatus(other.getStatus());
                }
                if (!other.getBoundingRect().isEmpty()) {
                    boundingRect_ = other.boundingRect_;
                    onChanged();
                }
                if (!other.getRevisionId().isEmpty()) {
                    revisionId_ = other.revisionId_;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                // Called even when nothing was copied, so a parent builder is notified on every
                // merge.
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed LinkProto. After a parse error, the fields read before the failure
             * are still merged in the finally block before the exception propagates.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LinkProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LinkProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same String-or-ByteString holder as in the message, but not volatile.
             */
            public Object uniqueId_ = "";
            
            /**
             * The same conversion as the message's getter, with the test inverted: a ByteString is
             * decoded once and the String cached back into the holder.
             */
            public String getUniqueId() {
                Object ref = uniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    uniqueId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getUniqueIdBytes() {
                Object ref = uniqueId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    uniqueId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            /**
             * Rejects null. The String is stored as given and encoded to UTF-8 only when its bytes
             * form is needed.
             */
            public Builder setUniqueId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                uniqueId_ = value;
                onChanged();
                return this;
            }
            
            /**
             * Resets to the default instance's value, the empty string, which writeTo then leaves
             * off the wire.
             */
            public Builder clearUniqueId() {

                uniqueId_ = getDefaultInstance().getUniqueId();
                onChanged();
                return this;
            }
            
            /**
             * checkByteStringIsUtf8 rejects bytes that are not valid UTF-8 with
             * IllegalArgumentException, so a later String read never has to decode malformed data.
             */
            public Builder setUniqueIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                uniqueId_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 2, converted between String and ByteString in the same way as
             * uniqueId_.
             */
            public Object targetDocId_ = "";
            
            public String getTargetDocId() {
                Object ref = targetDocId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    targetDocId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getTargetDocIdBytes() {
                Object ref = targetDocId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    targetDocId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            /**
             * Setting "" has the same effect as clearTargetDocId, because an empty string is not
             * written and reads back as the default.
             */
            public Builder setTargetDocId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                targetDocId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearTargetDocId() {

                targetDocId_ = getDefaultInstance().getTargetDocId();
                onChanged();
                return this;
            }
            
            /**
             * The UTF-8 check runs before the assignment, so a rejected value leaves the previous
             * holder in place.
             */
            public Builder setTargetDocIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                targetDocId_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 3. Its getters may swap its form on any call, so its type at a
             * given moment carries no meaning.
             */
            public Object documentId_ = "";
            
            public String getDocumentId() {
                Object ref = documentId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    documentId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getDocumentIdBytes() {
                Object ref = documentId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    documentId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            /**
             * Replaces any earlier value, including one copied in by mergeFrom.
             */
            public Builder setDocumentId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                documentId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearDocumentId() {

                documentId_ = getDefaultInstance().getDocumentId();
                onChanged();
                return this;
            }
            
            public Builder setDocumentIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                documentId_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 4, starting as the empty string, the value cleared fields return
             * to.
             */
            public Object targetPageId_ = "";
            
            public String getTargetPageId() {
                Object ref = targetPageId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    targetPageId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getTargetPageIdBytes() {
                Object ref = targetPageId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    targetPageId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setTargetPageId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                targetPageId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearTargetPageId() {

                targetPageId_ = getDefaultInstance().getTargetPageId();
                onChanged();
                return this;
            }
            
            public Builder setTargetPageIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                targetPageId_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 5, converted in the same way as the other string holders.
             */
            public Object pageUniqueId_ = "";
            
            public String getPageUniqueId() {
                Object ref = pageUniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    pageUniqueId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getPageUniqueIdBytes() {
                Object ref = pageUniqueId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    pageUniqueId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setPageUniqueId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                pageUniqueId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearPageUniqueId() {

                pageUniqueId_ = getDefaultInstance().getPageUniqueId();
                onChanged();
                return this;
            }
            
            public Builder setPageUniqueIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                pageUniqueId_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 6. A non-empty value here overrides an existing one only through a
             * setter or a merge from a message whose userId is non-empty.
             */
            public Object userId_ = "";
            
            public String getUserId() {
                Object ref = userId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    userId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getUserIdBytes() {
                Object ref = userId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setUserId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                userId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearUserId() {

                userId_ = getDefaultInstance().getUserId();
                onChanged();
                return this;
            }
            
            public Builder setUserIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                userId_ = value;
                onChanged();
                return this;
            }

            /**
             * Any long is accepted. A value of 0 is treated as unset and left off the wire.
             */
            public long createdAt_ ;
            
            public long getCreatedAt() {
                return createdAt_;
            }
            
            /**
             * Stores the value with no range check and notifies any parent builder through
             * onChanged.
             */
            public Builder setCreatedAt(long value) {

                createdAt_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearCreatedAt() {

                createdAt_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Same rules as createdAt_. Merging a message whose updatedAt is 0 keeps this
             * builder's value.
             */
            public long updatedAt_ ;
            
            public long getUpdatedAt() {
                return updatedAt_;
            }
            
            public Builder setUpdatedAt(long value) {

                updatedAt_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearUpdatedAt() {

                updatedAt_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Holder for field 9. Strings of any length are accepted, and their size is counted
             * only when serialized.
             */
            public Object content_ = "";
            
            public String getContent() {
                Object ref = content_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    content_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getContentBytes() {
                Object ref = content_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    content_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setContent(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                content_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearContent() {

                content_ = getDefaultInstance().getContent();
                onChanged();
                return this;
            }
            
            public Builder setContentBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                content_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 10, with no restriction on its content beyond valid UTF-8 in bytes
             * form.
             */
            public Object type_ = "";
            
            public String getType() {
                Object ref = type_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getTypeBytes() {
                Object ref = type_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    type_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearType() {

                type_ = getDefaultInstance().getType();
                onChanged();
                return this;
            }
            
            public Builder setTypeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                type_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 11.
             */
            public Object remark_ = "";
            
            public String getRemark() {
                Object ref = remark_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    remark_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getRemarkBytes() {
                Object ref = remark_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    remark_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setRemark(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                remark_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearRemark() {

                remark_ = getDefaultInstance().getRemark();
                onChanged();
                return this;
            }
            
            public Builder setRemarkBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                remark_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 12.
             */
            public Object title_ = "";
            
            public String getTitle() {
                Object ref = title_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    title_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getTitleBytes() {
                Object ref = title_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    title_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setTitle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                title_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearTitle() {

                title_ = getDefaultInstance().getTitle();
                onChanged();
                return this;
            }
            
            public Builder setTitleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                title_ = value;
                onChanged();
                return this;
            }

            /**
             * Any int is accepted. A negative value is written as a ten-byte varint, so it
             * serializes larger than small positive values.
             */
            public int displayStyle_ ;
            
            public int getDisplayStyle() {
                return displayStyle_;
            }
            
            public Builder setDisplayStyle(int value) {

                displayStyle_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearDisplayStyle() {

                displayStyle_ = 0;
                onChanged();
                return this;
            }

            /**
             * Field 14 value. 0 is indistinguishable from unset once serialized.
             */
            public int targetPageIndex_ ;
            
            public int getTargetPageIndex() {
                return targetPageIndex_;
            }
            
            public Builder setTargetPageIndex(int value) {

                targetPageIndex_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearTargetPageIndex() {

                targetPageIndex_ = 0;
                onChanged();
                return this;
            }

            /**
             * Holder for field 15, the last string field with a one-byte tag.
             */
            public Object path_ = "";
            
            public String getPath() {
                Object ref = path_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    path_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getPathBytes() {
                Object ref = path_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    path_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setPath(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                path_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearPath() {

                path_ = getDefaultInstance().getPath();
                onChanged();
                return this;
            }
            
            public Builder setPathBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                path_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 16. Its encoded form needs a two-byte tag.
             */
            public Object extra_ = "";
            
            public String getExtra() {
                Object ref = extra_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    extra_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getExtraBytes() {
                Object ref = extra_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    extra_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setExtra(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                extra_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearExtra() {

                extra_ = getDefaultInstance().getExtra();
                onChanged();
                return this;
            }
            
            public Builder setExtraBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                extra_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 17 value, with no range check. Merging copies it only when the source value is
             * nonzero.
             */
            public int status_ ;
            
            public int getStatus() {
                return status_;
            }
            
            public Builder setStatus(int value) {

                status_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearStatus() {

                status_ = 0;
                onChanged();
                return this;
            }

            /**
             * Holder for field 18, stored as free text with no parsing into coordinates.
             */
            public Object boundingRect_ = "";
            
            public String getBoundingRect() {
                Object ref = boundingRect_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    boundingRect_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getBoundingRectBytes() {
                Object ref = boundingRect_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    boundingRect_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setBoundingRect(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                boundingRect_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearBoundingRect() {

                boundingRect_ = getDefaultInstance().getBoundingRect();
                onChanged();
                return this;
            }
            
            public Builder setBoundingRectBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                boundingRect_ = value;
                onChanged();
                return this;
            }

            /**
             * Holder for field 19, the highest-numbered field.
             */
            public Object revisionId_ = "";
            
            public String getRevisionId() {
                Object ref = revisionId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    revisionId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            
            public ByteString
            getRevisionIdBytes() {
                Object ref = revisionId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    revisionId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            
            public Builder setRevisionId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                revisionId_ = value;
                onChanged();
                return this;
            }
            
            public Builder clearRevisionId() {

                revisionId_ = getDefaultInstance().getRevisionId();
                onChanged();
                return this;
            }
            
            /**
             * Like the other bytes setters, this validates UTF-8 before storing, so the later
             * String getter can decode without error.
             */
            public Builder setRevisionIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                revisionId_ = value;
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared message with every field at its zero value. toBuilder and mergeFrom compare
         * against it by identity to skip work.
         */
        private static final LinkProto DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new LinkProto();
        }

        public static LinkProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Creates LinkProto messages through the private stream-reading constructor.
         * LinkProtoList's parsing constructor reads each embedded entry through this parser,
         * obtained from parser().
         */
        private static final Parser<LinkProto>
                PARSER = new AbstractParser<LinkProto>() {
            @Override
            public LinkProto parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new LinkProto(input, extensionRegistry);
            }
        };

        /**
         * Exposes the parser used for embedded entries when LinkProtoList is parsed, and by
         * callers that parse LinkProto records directly.
         */
        public static Parser<LinkProto> parser() {
            return PARSER;
        }

        @Override
        public Parser<LinkProto> getParserForType() {
            return PARSER;
        }

        @Override
        public LinkProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

}

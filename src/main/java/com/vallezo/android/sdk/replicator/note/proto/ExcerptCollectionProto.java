/*
 * Defines two protocol-buffer message types for the proto3 wire format: ExcerptCollection, a flat
 * record of six UTF-8 string fields, two int64 fields and one int32 field, and
 * ExcerptCollectionList, which carries a repeated field of those records. When the outer class
 * loads, its static block builds a file descriptor from embedded serialized data and derives a
 * descriptor and reflection accessor table for each message, which both message classes and their
 * builders read. Bytes enter through the static parseFrom overloads, which all reach a PARSER that
 * runs a private streaming constructor, and they leave through writeTo and getSerializedSize.
 * Messages do not change after construction; edits go through a Builder from newBuilder or
 * toBuilder, whose buildPartial copies state into a fresh message. String fields are stored as
 * either String or ByteString and converted on demand, with the converted form cached back into
 * the field.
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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static holder for the file descriptor and for the descriptor and accessor table of each message.
 * All of it is filled by the static block when the class first loads, so touching either nested
 * message type runs that block before any descriptor lookup.
 */
public final class ExcerptCollectionProto {

    public static final Descriptors.Descriptor excerptCollectionListDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable excerptCollectionListFieldAccessorTable;
    public static final Descriptors.Descriptor excerptCollectionDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable excerptCollectionFieldAccessorTable;
    /**
     * Not final because it is written from inside the descriptor-assigner callback rather than by
     * a direct assignment. It must be set before the static block reaches its getDescriptor()
     * calls, which the build call guarantees by invoking the callback first.
     */
    public static Descriptors.FileDescriptor fileDescriptor;

    static {
        // Serialized descriptor of the schema, split across concatenated literals only for length.
        // Its message order, field numbers and field types must stay consistent with the index
        // lookups, the accessor-name arrays and the tag constants in the parsing constructors
        // below.
        String[] descriptorData = {
                "\n\034ExcerptCollectionProto.proto\":\n\025ExcerptCollectionList\022!\n\005proto\030\001 \003(\0132\022." +
                        "ExcerptCollection\"\306\001\n\021ExcerptCollection\022\014\n\004uuid\030\001 " +
                        "\001(\t\022\021\n\tcreatedAt\030\002 \001(\003\022\021\n\tupdatedAt\030\003 \001(\003\022\016\n" +
                        "\006status\030\004 \001(\005\022\023\n\013sourceDocId\030\005 \001(\t\022\025\n\rsour" +
                        "ceShapeId\030\006 \001(\t\022\027\n\017sourceExcerptId\030\007 \001(\t\022\022" +
                        "\n\nquoteDocId\030\010 \001(\t\022\024\n\014quoteShapeId\030\t \001(\tB/" +
                        "\n-com.vallezo.android.sdk.replicator.note.p" +
                        "rotob\006proto3"
        };
        // Callback the protobuf runtime invokes with the finished FileDescriptor. It stores the
        // root through assignFileDescriptor, and returning null tells the runtime that no
        // extension registry is supplied for re-parsing.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                assignFileDescriptor(root);
                return null;
            }
        };
        // The empty dependency array means the schema imports no other descriptor files. This call
        // runs the assigner above, so fileDescriptor is non-null by the time the next statement
        // reads it.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{},
                assigner);
        // Message types are indexed in declaration order within the descriptor data: index 0 is
        // the list wrapper and index 1 the record, so reordering the schema would bind the wrong
        // descriptors here.
        excerptCollectionListDescriptor = getDescriptor().getMessageTypes().get(0);
        // "Proto" is the camel-case field name the accessor table uses to locate getProtoList,
        // addProto and related methods by reflection on the message and builder classes.
        excerptCollectionListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(excerptCollectionListDescriptor,
                new String[]{"Proto",});
        excerptCollectionDescriptor = getDescriptor().getMessageTypes().get(1);
        // Names must appear in field-number order, 1 through 9, and each must match an accessor
        // pair such as getUuid and setUuid, or reflective field access fails when the table is
        // first initialized.
        excerptCollectionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(excerptCollectionDescriptor,
                new String[]{"Uuid", "CreatedAt", "UpdatedAt", "Status", "SourceDocId", "SourceShapeId", "SourceExcerptId", "QuoteDocId", "QuoteShapeId",});
    }

    /**
     * The method body is empty, so nothing is added to the registry; the overload exists so
     * callers can use the usual registration call without special cases.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Forwards the full registry to the lite overload, which adds nothing.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.Descriptor getExcerptCollectionListDescriptor() {
        return excerptCollectionListDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getExcerptCollectionListFieldAccessorTable() {
        return excerptCollectionListFieldAccessorTable;
    }

    public static Descriptors.Descriptor getExcerptCollectionDescriptor() {
        return excerptCollectionDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getExcerptCollectionFieldAccessorTable() {
        return excerptCollectionFieldAccessorTable;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    /**
     * Stores the built root in the shared static field and returns it unchanged; the static block
     * calls it through the assigner during descriptor construction.
     */
    public static Descriptors.FileDescriptor assignFileDescriptor(Descriptors.FileDescriptor root) {
        fileDescriptor = root;
        return root;
    }

    /**
     * Read-only view shared by ExcerptCollectionList and its Builder, letting callers read the
     * repeated field from either without building a message first.
     */
    public interface ExcerptCollectionListOrBuilder extends MessageOrBuilder {
        List<ExcerptCollection> getProtoList();

        ExcerptCollection getProto(int index);

        int getProtoCount();

        List<? extends ExcerptCollectionOrBuilder> getProtoOrBuilderList();

        ExcerptCollectionOrBuilder getProtoOrBuilder(int index);
    }

    /**
     * Read-only view shared by ExcerptCollection and its Builder. Each string field has a String
     * getter and a ByteString getter that returns the UTF-8 encoding of the same value.
     */
    public interface ExcerptCollectionOrBuilder extends MessageOrBuilder {
        String getUuid();

        ByteString getUuidBytes();

        long getCreatedAt();

        long getUpdatedAt();

        int getStatus();

        String getSourceDocId();

        ByteString getSourceDocIdBytes();

        String getSourceShapeId();

        ByteString getSourceShapeIdBytes();

        String getSourceExcerptId();

        ByteString getSourceExcerptIdBytes();

        String getQuoteDocId();

        ByteString getQuoteDocIdBytes();

        String getQuoteShapeId();

        ByteString getQuoteShapeIdBytes();
    }

    /**
     * Immutable wrapper around a single repeated field of ExcerptCollection records, written to
     * and read from the wire as field number 1.
     */
    public static final class ExcerptCollectionList extends GeneratedMessageV3 implements ExcerptCollectionListOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int PROTO_FIELD_NUMBER = 1;
        /**
         * Every static parseFrom overload and the Builder's stream merge route through this
         * parser, whose parsePartialFrom simply runs the private streaming constructor.
         */
        private static final Parser<ExcerptCollectionList> PARSER = new AbstractParser<ExcerptCollectionList>() {
            public ExcerptCollectionList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ExcerptCollectionList(input, extensionRegistry);
            }
        };
        /**
         * Shared empty instance with an empty list. toBuilder and Builder.mergeFrom compare
         * against it by identity to skip work that would change nothing.
         */
        private static final ExcerptCollectionList DEFAULT_INSTANCE = new ExcerptCollectionList();
        /**
         * After construction this holds either the shared empty list or a list wrapped with
         * Collections.unmodifiableList, so the message's contents cannot change once built.
         */
        private List<ExcerptCollection> proto_;
        /**
         * Cache for isInitialized: -1 means not yet evaluated and 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Used only by Builder.buildPartial, which assigns proto_ right after this call.
         */
        private ExcerptCollectionList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ExcerptCollectionList() {
            this.proto_ = Collections.emptyList();
        }

        /**
         * Reads tag after tag until readTag returns 0 at end of input, or until
         * parseUnknownFieldProto3 returns false, which signals an end-group tag. Fields not in the
         * schema are kept rather than dropped.
         */
        private ExcerptCollectionList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected before any byte is read from the input.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                // Bit 1 records that proto_ has been replaced with a private ArrayList. This keeps
                // the shared empty list from being mutated and tells the finally block whether the
                // list needs wrapping.
                int mutable_bitField0_ = 0;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type.
                            // Each occurrence appends one record, so records keep wire order and
                            // duplicates are all kept.
                            case 10:
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.proto_ = new ArrayList<>();
                                    mutable_bitField0_ |= 1;
                                }

                                this.proto_.add((ExcerptCollection)input.readMessage(ExcerptCollection.parser(), extensionRegistry));
                                break;
                            default:
                                // Unrecognized fields are collected into unknownFields so writeTo
                                // can emit them again, which lets a round trip preserve data this
                                // schema does not describe.
                                if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly read message to the exception so callers such as
                    // Builder.mergeFrom can recover the records read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Any other I/O failure is wrapped into the protobuf exception type and
                    // carries the partial message the same way.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    // The finally block runs on both success and failure, so even a partial
                    // message ends up with an unmodifiable list and a built unknown-field set.
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.proto_ = Collections.unmodifiableList(this.proto_);
                    }

                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        /**
         * The ByteBuffer, ByteString and byte-array overloads delegate to PARSER, which throws
         * InvalidProtocolBufferException for malformed input.
         */
        public static ExcerptCollectionList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExcerptCollectionList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExcerptCollectionList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExcerptCollectionList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExcerptCollectionList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExcerptCollectionList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads go through parseWithIOException, which rethrows a plain IOException
         * from the stream instead of leaving it wrapped in the protobuf exception type.
         */
        public static ExcerptCollectionList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExcerptCollectionList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Delimited parsing first reads a varint length prefix and then exactly that many bytes,
         * so several messages can be read one after another from the same stream.
         */
        public static ExcerptCollectionList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ExcerptCollectionList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExcerptCollectionList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExcerptCollectionList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Goes through DEFAULT_INSTANCE.toBuilder, which returns a fresh empty Builder without
         * running a merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and applies the prototype through Builder.mergeFrom, so its
         * records are appended to an empty list.
         */
        public static Builder newBuilder(ExcerptCollectionList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ExcerptCollectionList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ExcerptCollectionList> parser() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getExcerptCollectionListDescriptor();
        }

        /**
         * ensureFieldAccessorsInitialized binds the reflection accessors to this class and its
         * Builder on the first call and reuses them afterwards.
         */
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return getExcerptCollectionListFieldAccessorTable().ensureFieldAccessorsInitialized(ExcerptCollectionList.class, Builder.class);
        }

        /**
         * Returns the internal list itself rather than a copy; by construction it is either the
         * empty list or an unmodifiable wrapper.
         */
        public List<ExcerptCollection> getProtoList() {
            return this.proto_;
        }

        public List<? extends ExcerptCollectionOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        public int getProtoCount() {
            return this.proto_.size();
        }

        public ExcerptCollection getProto(int index) {
            return this.proto_.get(index);
        }

        public ExcerptCollectionOrBuilder getProtoOrBuilder(int index) {
            return this.proto_.get(index);
        }

        /**
         * No field is required under proto3, so the first call caches 1 and returns true, and
         * later calls read the cache.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes each record as a length-delimited field 1 in list order, then the preserved
         * unknown fields; the byte count must agree with getSerializedSize.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.proto_.size(); ++i) {
                output.writeMessage(1, this.proto_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * memoizedSize of -1 means not yet computed, and caching is valid because the message does
         * not change after construction. For example, one record of 5 bytes costs 1 tag byte plus
         * 1 length byte plus 5, giving 7.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.proto_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.proto_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Objects of another type go to the base-class comparison; otherwise two lists are equal
         * when their records are pairwise equal in order and their unknown fields match.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ExcerptCollectionList)) {
                return super.equals(obj);
            } else {
                ExcerptCollectionList other = (ExcerptCollectionList)obj;
                boolean result = true;
                result = result && this.getProtoList().equals(other.getProtoList());
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        /**
         * memoizedHashCode of 0 means not yet computed. The hash starts at 779 and adds the
         * descriptor hash; for a non-empty list it mixes in field number 1 with 37 and the list
         * hash with 53, and finally the unknown fields with 29.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                if (this.getProtoCount() > 0) {
                    hash = hash * 37 + 1;
                    hash = hash * 53 + this.getProtoList().hashCode();
                }

                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public ExcerptCollectionList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The default instance gets a plain Builder and skips a merge that could add nothing; any
         * other message is merged into a fresh builder.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        /**
         * Creates a builder attached to a parent builder, so edits to it are reported to the
         * enclosing builder through onChanged.
         */
        public Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Builds ExcerptCollectionList in one of two storage modes: a plain list in proto_, or a
         * RepeatedFieldBuilderV3 in protoBuilder_ once nested builders are requested. While
         * protoBuilder_ is non-null every accessor uses it and proto_ is set to null.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ExcerptCollectionListOrBuilder {
            /**
             * Bit 1 set means proto_ is a private ArrayList this builder may mutate. When the bit
             * is clear, proto_ may be a list shared with a built message or with the empty list,
             * and it must be copied before any change.
             */
            public int bitField0;
            public List<ExcerptCollection> proto_;
            /**
             * Null while the builder is in plain-list mode; created on demand by
             * getProtoFieldBuilder.
             */
            public RepeatedFieldBuilderV3<ExcerptCollection, ExcerptCollection.Builder, ExcerptCollectionOrBuilder> protoBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ExcerptCollectionProto.getExcerptCollectionListDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return ExcerptCollectionProto.getExcerptCollectionListFieldAccessorTable().ensureFieldAccessorsInitialized(ExcerptCollectionList.class, Builder.class);
            }

            public Builder() {
                this.proto_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public Builder(BuilderParent parent) {
                super(parent);
                this.proto_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            /**
             * When the runtime flag alwaysUseFieldBuilders is set, the builder switches to
             * field-builder mode as soon as it is constructed.
             */
            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    this.getProtoFieldBuilder();
                }

            }

            /**
             * Masking with -2 clears only bit 1, because -2 has every bit set except the lowest,
             * so the shared empty list is marked as not owned.
             */
            public Builder clear() {
                super.clear();
                if (this.protoBuilder_ == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0 &= -2;
                } else {
                    this.protoBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ExcerptCollectionProto.getExcerptCollectionListDescriptor();
            }

            public ExcerptCollectionList getDefaultInstanceForType() {
                return ExcerptCollectionList.getDefaultInstance();
            }

            /**
             * Unlike buildPartial, this checks isInitialized, which for this message returns true,
             * and throws if the check fails.
             */
            public ExcerptCollectionList build() {
                ExcerptCollectionList result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * In list mode the owned list is wrapped as unmodifiable and bit 1 is cleared before
             * the message takes it. A later edit to this builder then copies the list first, so
             * the built message keeps its contents.
             */
            public ExcerptCollectionList buildPartial() {
                ExcerptCollectionList result = new ExcerptCollectionList(this);
                int from_bitField0_ = this.bitField0;
                if (this.protoBuilder_ == null) {
                    if ((from_bitField0_ & 1) == 1) {
                        this.proto_ = Collections.unmodifiableList(this.proto_);
                        this.bitField0 &= -2;
                    }

                    result.proto_ = this.proto_;
                } else {
                    // In field-builder mode the repeated-field builder produces the list of built
                    // records.
                    result.proto_ = this.protoBuilder_.build();
                }

                // onBuilt lets the base class record that a message was produced, which matters
                // for builders nested under a parent.
                this.onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            /**
             * An ExcerptCollectionList takes the typed fast path below; any other Message falls
             * back to the base class's reflective field-by-field merge.
             */
            public Builder mergeFrom(Message other) {
                return other instanceof ExcerptCollectionList ? this.mergeFrom((ExcerptCollectionList)other) : (Builder)super.mergeFrom(other);
            }

            /**
             * Appends the other message's records after this builder's records and merges its
             * unknown fields; merging the default instance returns immediately with no change.
             */
            public Builder mergeFrom(ExcerptCollectionList other) {
                if (other == ExcerptCollectionList.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.protoBuilder_ == null) {
                        if (!other.proto_.isEmpty()) {
                            // When this builder's list is empty it adopts the other list by
                            // reference and clears bit 1, so the first later edit copies the list
                            // instead of mutating the other message's records.
                            if (this.proto_.isEmpty()) {
                                this.proto_ = other.proto_;
                                this.bitField0 &= -2;
                            } else {
                                // Otherwise the list is made privately owned first, then the other
                                // records are appended in their order.
                                this.ensureProtoIsMutable();
                                this.proto_.addAll(other.proto_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.proto_.isEmpty()) {
                        // In field-builder mode an empty field builder is discarded and the other
                        // list adopted directly. A new field builder is created only when the
                        // runtime flag requires one, and creating it hands the list over and nulls
                        // proto_.
                        if (this.protoBuilder_.isEmpty()) {
                            this.protoBuilder_.dispose();
                            this.protoBuilder_ = null;
                            this.proto_ = other.proto_;
                            this.bitField0 &= -2;
                            this.protoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getProtoFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends the other records after its own.
                            this.protoBuilder_.addAllMessages(other.proto_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message first and then merges it. If parsing fails, the finally block
             * still merges whatever was read before rethrowing, so the builder may hold partial
             * data after an exception.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ExcerptCollectionList parsedMessage = null;

                try {
                    parsedMessage = (ExcerptCollectionList)ExcerptCollectionList.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ExcerptCollectionList)e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the failure came
                    // from the stream rather than from malformed data.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Copy-on-write for the list. For example, after buildPartial produced a message with
             * 3 records, the next addProto copies those 3 into a new ArrayList and sets bit 1, so
             * the built message still has 3 records.
             */
            public final void ensureProtoIsMutable() {
                if ((this.bitField0 & 1) != 1) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0 |= 1;
                }

            }

            /**
             * List mode returns an unmodifiable view so callers cannot change the list without
             * going through the builder's methods.
             */
            public List<ExcerptCollection> getProtoList() {
                return this.protoBuilder_ == null ? Collections.unmodifiableList(this.proto_) : this.protoBuilder_.getMessageList();
            }

            public int getProtoCount() {
                return this.protoBuilder_ == null ? this.proto_.size() : this.protoBuilder_.getCount();
            }

            public ExcerptCollection getProto(int index) {
                return this.protoBuilder_ == null ? this.proto_.get(index) : this.protoBuilder_.getMessage(index);
            }

            /**
             * List mode rejects null here; in field-builder mode the value goes straight to
             * RepeatedFieldBuilderV3. An index outside the list throws IndexOutOfBoundsException
             * from the set call.
             */
            public Builder setProto(int index, ExcerptCollection value) {
                if (this.protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProtoIsMutable();
                    this.proto_.set(index, value);
                    this.onChanged();
                } else {
                    this.protoBuilder_.setMessage(index, value);
                }

                return this;
            }

            /**
             * The supplied builder is built at call time, so later edits to that builder do not
             * reach this list.
             */
            public Builder setProto(int index, ExcerptCollection.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            /**
             * Appends at the end of the list, copying a shared list first through
             * ensureProtoIsMutable.
             */
            public Builder addProto(ExcerptCollection value) {
                if (this.protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProtoIsMutable();
                    this.proto_.add(value);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(value);
                }

                return this;
            }

            /**
             * Inserts at the index and shifts later records one place to the right; an index of
             * size() appends.
             */
            public Builder addProto(int index, ExcerptCollection value) {
                if (this.protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProtoIsMutable();
                    this.proto_.add(index, value);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(index, value);
                }

                return this;
            }

            /**
             * Like the builder overload of setProto, this stores a snapshot built at call time.
             */
            public Builder addProto(ExcerptCollection.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addProto(int index, ExcerptCollection.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            /**
             * Appends the values in iteration order in either storage mode, after making the plain
             * list privately owned.
             */
            public Builder addAllProto(Iterable<? extends ExcerptCollection> values) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.proto_);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addAllMessages(values);
                }

                return this;
            }

            /**
             * List mode drops back to the shared empty list and clears bit 1 rather than emptying
             * the old list, which may still be referenced by a built message.
             */
            public Builder clearProto() {
                if (this.protoBuilder_ == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0 &= -2;
                    this.onChanged();
                } else {
                    this.protoBuilder_.clear();
                }

                return this;
            }

            /**
             * Removes the record at the index and shifts later records one place to the left.
             */
            public Builder removeProto(int index) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.remove(index);
                    this.onChanged();
                } else {
                    this.protoBuilder_.remove(index);
                }

                return this;
            }

            /**
             * Switches the builder to field-builder mode if needed; edits made later through the
             * returned nested builder show up in this builder's records.
             */
            public ExcerptCollection.Builder getProtoBuilder(int index) {
                return this.getProtoFieldBuilder().getBuilder(index);
            }

            public ExcerptCollectionOrBuilder getProtoOrBuilder(int index) {
                return this.protoBuilder_ == null ? this.proto_.get(index) : (ExcerptCollectionOrBuilder)this.protoBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ExcerptCollectionOrBuilder> getProtoOrBuilderList() {
                return this.protoBuilder_ != null ? this.protoBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.proto_);
            }

            /**
             * Appends a nested builder seeded from the default record and returns it so the caller
             * can fill in its fields in place.
             */
            public ExcerptCollection.Builder addProtoBuilder() {
                return this.getProtoFieldBuilder().addBuilder(ExcerptCollection.getDefaultInstance());
            }

            public ExcerptCollection.Builder addProtoBuilder(int index) {
                return this.getProtoFieldBuilder().addBuilder(index, ExcerptCollection.getDefaultInstance());
            }

            public List<ExcerptCollection.Builder> getProtoBuilderList() {
                return this.getProtoFieldBuilder().getBuilderList();
            }

            /**
             * Passes the current list and its ownership bit to RepeatedFieldBuilderV3, which then
             * knows whether it may mutate the list, and nulls proto_ so only one of the two stores
             * holds the records.
             */
            public final RepeatedFieldBuilderV3<ExcerptCollection, ExcerptCollection.Builder, ExcerptCollectionOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0 & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.proto_ = null;
                }

                return this.protoBuilder_;
            }
        }
    }

    /**
     * Immutable record of nine proto3 fields: string fields 1 and 5 to 9, int64 fields 2 and 3,
     * and int32 field 4. Fields left at their default values are not written to the wire.
     */
    public static final class ExcerptCollection extends GeneratedMessageV3 implements ExcerptCollectionOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int UUID_FIELD_NUMBER = 1;
        public static final int CREATEDAT_FIELD_NUMBER = 2;
        public static final int UPDATEDAT_FIELD_NUMBER = 3;
        public static final int STATUS_FIELD_NUMBER = 4;
        public static final int SOURCEDOCID_FIELD_NUMBER = 5;
        public static final int SOURCESHAPEID_FIELD_NUMBER = 6;
        public static final int SOURCEEXCERPTID_FIELD_NUMBER = 7;
        public static final int QUOTEDOCID_FIELD_NUMBER = 8;
        public static final int QUOTESHAPEID_FIELD_NUMBER = 9;
        /**
         * All parseFrom overloads and Builder.mergeFrom(CodedInputStream, ...) reach the streaming
         * constructor through this parser.
         */
        private static final Parser<ExcerptCollection> PARSER = new AbstractParser<ExcerptCollection>() {
            public ExcerptCollection parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ExcerptCollection(input, extensionRegistry);
            }
        };
        /**
         * Shared instance with every field at its default, empty string or zero; the clear methods
         * and mergeFrom compare against it.
         */
        private static final ExcerptCollection DEFAULT_INSTANCE = new ExcerptCollection();
        /**
         * Holds either a String or a ByteString. Declaring it volatile makes the converted form
         * that a getter caches back into the field visible to other threads.
         */
        private volatile Object uuid_;
        private long createdAt_;
        private long updatedAt_;
        private int status_;
        private volatile Object sourceDocId_;
        private volatile Object sourceShapeId_;
        private volatile Object sourceExcerptId_;
        private volatile Object quoteDocId_;
        private volatile Object quoteShapeId_;
        /**
         * Cache for isInitialized: -1 means not yet evaluated and 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Used only by Builder.buildPartial, which then copies every field across.
         */
        private ExcerptCollection(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * These are the proto3 defaults, the same values writeTo and getSerializedSize treat as
         * absent.
         */
        private ExcerptCollection() {
            this.uuid_ = "";
            this.createdAt_ = 0L;
            this.updatedAt_ = 0L;
            this.status_ = 0;
            this.sourceDocId_ = "";
            this.sourceShapeId_ = "";
            this.sourceExcerptId_ = "";
            this.quoteDocId_ = "";
            this.quoteShapeId_ = "";
        }

        /**
         * Fields can arrive in any order and may repeat. A later occurrence of the same field
         * overwrites the earlier one, so the last value read wins.
         */
        private ExcerptCollection(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

                boolean done = false;
                int tag;
                try {
                    while(!done) {
                        tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type.
                            // readStringRequireUtf8 throws InvalidProtocolBufferException when the
                            // bytes are not valid UTF-8.
                            case 10:
                                this.uuid_ = input.readStringRequireUtf8();
                                break;
                            // Tags 16, 24 and 32 are fields 2, 3 and 4 with the varint wire type;
                            // for example, 16 is (2 << 3) | 0.
                            case 16:
                                this.createdAt_ = input.readInt64();
                                break;
                            case 24:
                                this.updatedAt_ = input.readInt64();
                                break;
                            case 32:
                                this.status_ = input.readInt32();
                                break;
                            // Tags 42, 50, 58, 66 and 74 are fields 5 to 9 with wire type 2; for
                            // example, 42 is (5 << 3) | 2.
                            case 42:
                                this.sourceDocId_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                this.sourceShapeId_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                this.sourceExcerptId_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.quoteDocId_ = input.readStringRequireUtf8();
                                break;
                            case 74:
                                this.quoteShapeId_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown tags are kept in unknownFields so they are written back
                                // out unchanged; a false return means an end-group tag, which ends
                                // this message.
                                if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partial message carries every field assigned before the failure, and
                    // Builder.mergeFrom uses it.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    // Runs on both success and failure, so a partial message still gets its
                    // unknown fields attached.
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static ExcerptCollection parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExcerptCollection parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExcerptCollection parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExcerptCollection parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExcerptCollection parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExcerptCollection parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExcerptCollection parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExcerptCollection parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExcerptCollection parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ExcerptCollection parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExcerptCollection parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExcerptCollection parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ExcerptCollection prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ExcerptCollection getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ExcerptCollection> parser() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return getExcerptCollectionDescriptor();
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return getExcerptCollectionFieldAccessorTable().ensureFieldAccessorsInitialized(ExcerptCollection.class, Builder.class);
        }

        /**
         * Decodes a stored ByteString once and caches the String. The field can switch between
         * forms: after getUuidBytes caches bytes, the next call here decodes them and stores a
         * String again.
         */
        public String getUuid() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.uuid_ = s;
                return s;
            }
        }

        /**
         * Encodes a stored String as UTF-8 once and caches the ByteString, which writeTo and
         * getSerializedSize use through their emptiness checks.
         */
        public ByteString getUuidBytes() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.uuid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public long getCreatedAt() {
            return this.createdAt_;
        }

        public long getUpdatedAt() {
            return this.updatedAt_;
        }

        public int getStatus() {
            return this.status_;
        }

        /**
         * Same caching scheme as getUuid, applied to field 5.
         */
        public String getSourceDocId() {
            Object ref = this.sourceDocId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.sourceDocId_ = s;
                return s;
            }
        }

        public ByteString getSourceDocIdBytes() {
            Object ref = this.sourceDocId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sourceDocId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Same caching scheme as getUuid, applied to field 6.
         */
        public String getSourceShapeId() {
            Object ref = this.sourceShapeId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.sourceShapeId_ = s;
                return s;
            }
        }

        public ByteString getSourceShapeIdBytes() {
            Object ref = this.sourceShapeId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sourceShapeId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Same caching scheme as getUuid, applied to field 7.
         */
        public String getSourceExcerptId() {
            Object ref = this.sourceExcerptId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.sourceExcerptId_ = s;
                return s;
            }
        }

        public ByteString getSourceExcerptIdBytes() {
            Object ref = this.sourceExcerptId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sourceExcerptId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Same caching scheme as getUuid, applied to field 8.
         */
        public String getQuoteDocId() {
            Object ref = this.quoteDocId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.quoteDocId_ = s;
                return s;
            }
        }

        public ByteString getQuoteDocIdBytes() {
            Object ref = this.quoteDocId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.quoteDocId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Same caching scheme as getUuid, applied to field 9.
         */
        public String getQuoteShapeId() {
            Object ref = this.quoteShapeId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.quoteShapeId_ = s;
                return s;
            }
        }

        public ByteString getQuoteShapeIdBytes() {
            Object ref = this.quoteShapeId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.quoteShapeId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * No field is required under proto3, so the first call caches 1 and returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes fields in ascending number order and skips any field at its default value, so the
         * default record writes only its unknown fields. The emptiness check caches the ByteString
         * form as a side effect, and writeString accepts either stored form.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getUuidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.uuid_);
            }

            if (this.createdAt_ != 0L) {
                output.writeInt64(2, this.createdAt_);
            }

            if (this.updatedAt_ != 0L) {
                output.writeInt64(3, this.updatedAt_);
            }

            if (this.status_ != 0) {
                output.writeInt32(4, this.status_);
            }

            if (!this.getSourceDocIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.sourceDocId_);
            }

            if (!this.getSourceShapeIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.sourceShapeId_);
            }

            if (!this.getSourceExcerptIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.sourceExcerptId_);
            }

            if (!this.getQuoteDocIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.quoteDocId_);
            }

            if (!this.getQuoteShapeIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, this.quoteShapeId_);
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * Sums the same fields writeTo emits and caches the total, with -1 meaning not yet
         * computed. For example, uuid "abc" costs 1 tag byte plus 1 length byte plus 3, giving 5;
         * createdAt 1 adds 1 tag byte plus 1 varint byte; the total is 7.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getUuidBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.uuid_);
                }

                if (this.createdAt_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.createdAt_);
                }

                if (this.updatedAt_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(3, this.updatedAt_);
                }

                if (this.status_ != 0) {
                    size += CodedOutputStream.computeInt32Size(4, this.status_);
                }

                if (!this.getSourceDocIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(5, this.sourceDocId_);
                }

                if (!this.getSourceShapeIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(6, this.sourceShapeId_);
                }

                if (!this.getSourceExcerptIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(7, this.sourceExcerptId_);
                }

                if (!this.getQuoteDocIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(8, this.quoteDocId_);
                }

                if (!this.getQuoteShapeIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(9, this.quoteShapeId_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Compares the decoded String values, so two records are equal whether their strings are
         * stored as String or as ByteString.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ExcerptCollection)) {
                return super.equals(obj);
            } else {
                ExcerptCollection other = (ExcerptCollection)obj;
                boolean result = true;
                result = result && this.getUuid().equals(other.getUuid());
                result = result && this.getCreatedAt() == other.getCreatedAt();
                result = result && this.getUpdatedAt() == other.getUpdatedAt();
                result = result && this.getStatus() == other.getStatus();
                result = result && this.getSourceDocId().equals(other.getSourceDocId());
                result = result && this.getSourceShapeId().equals(other.getSourceShapeId());
                result = result && this.getSourceExcerptId().equals(other.getSourceExcerptId());
                result = result && this.getQuoteDocId().equals(other.getQuoteDocId());
                result = result && this.getQuoteShapeId().equals(other.getQuoteShapeId());
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        /**
         * Unlike the list's hash, every field is mixed in whatever its value: field number times
         * 37, then value times 53. Internal.hashLong folds a long into an int by combining its
         * high and low 32 bits.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + this.getUuid().hashCode();
                hash = hash * 37 + 2;
                hash = hash * 53 + Internal.hashLong(this.getCreatedAt());
                hash = hash * 37 + 3;
                hash = hash * 53 + Internal.hashLong(this.getUpdatedAt());
                hash = hash * 37 + 4;
                hash = hash * 53 + this.getStatus();
                hash = hash * 37 + 5;
                hash = hash * 53 + this.getSourceDocId().hashCode();
                hash = hash * 37 + 6;
                hash = hash * 53 + this.getSourceShapeId().hashCode();
                hash = hash * 37 + 7;
                hash = hash * 53 + this.getSourceExcerptId().hashCode();
                hash = hash * 37 + 8;
                hash = hash * 53 + this.getQuoteDocId().hashCode();
                hash = hash * 37 + 9;
                hash = hash * 53 + this.getQuoteShapeId().hashCode();
                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public ExcerptCollection getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The default instance gets a plain Builder, whose constructor already sets the same
         * defaults, so the merge is skipped.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        public Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart holding the same nine values. There are no presence bits: a scalar
         * field counts as set only when it differs from its default.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ExcerptCollectionOrBuilder {
            public Object uuid_;
            public long createdAt_;
            public long updatedAt_;
            public int status_;
            public Object sourceDocId_;
            public Object sourceShapeId_;
            public Object sourceExcerptId_;
            public Object quoteDocId_;
            public Object quoteShapeId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ExcerptCollectionProto.getExcerptCollectionDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return ExcerptCollectionProto.getExcerptCollectionFieldAccessorTable().ensureFieldAccessorsInitialized(ExcerptCollection.class, Builder.class);
            }

            /**
             * The string fields start as empty strings; the numeric fields rely on Java's zero
             * defaults, which match proto3's.
             */
            public Builder() {
                this.uuid_ = "";
                this.sourceDocId_ = "";
                this.sourceShapeId_ = "";
                this.sourceExcerptId_ = "";
                this.quoteDocId_ = "";
                this.quoteShapeId_ = "";
                this.maybeForceBuilderInitialization();
            }

            public Builder(BuilderParent parent) {
                super(parent);
                this.uuid_ = "";
                this.sourceDocId_ = "";
                this.sourceShapeId_ = "";
                this.sourceExcerptId_ = "";
                this.quoteDocId_ = "";
                this.quoteShapeId_ = "";
                this.maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            /**
             * super.clear resets the unknown fields; each field then goes back to the same default
             * the message constructor uses.
             */
            public Builder clear() {
                super.clear();
                this.uuid_ = "";
                this.createdAt_ = 0L;
                this.updatedAt_ = 0L;
                this.status_ = 0;
                this.sourceDocId_ = "";
                this.sourceShapeId_ = "";
                this.sourceExcerptId_ = "";
                this.quoteDocId_ = "";
                this.quoteShapeId_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ExcerptCollectionProto.getExcerptCollectionDescriptor();
            }

            public ExcerptCollection getDefaultInstanceForType() {
                return ExcerptCollection.getDefaultInstance();
            }

            public ExcerptCollection build() {
                ExcerptCollection result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies each field into a fresh message with no validation. The stored values are
             * Strings, immutable ByteStrings or primitives, so later edits to this builder do not
             * alter the built message.
             */
            public ExcerptCollection buildPartial() {
                ExcerptCollection result = new ExcerptCollection(this);
                result.uuid_ = this.uuid_;
                result.createdAt_ = this.createdAt_;
                result.updatedAt_ = this.updatedAt_;
                result.status_ = this.status_;
                result.sourceDocId_ = this.sourceDocId_;
                result.sourceShapeId_ = this.sourceShapeId_;
                result.sourceExcerptId_ = this.sourceExcerptId_;
                result.quoteDocId_ = this.quoteDocId_;
                result.quoteShapeId_ = this.quoteShapeId_;
                this.onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                return other instanceof ExcerptCollection ? this.mergeFrom((ExcerptCollection)other) : (Builder)super.mergeFrom(other);
            }

            /**
             * Only fields of other that are non-default overwrite this builder. For example, when
             * this builder has status 3 and other has status 0, status stays 3, so a merge cannot
             * reset a field to empty or zero.
             */
            public Builder mergeFrom(ExcerptCollection other) {
                if (other == ExcerptCollection.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getUuid().isEmpty()) {
                        // Copies the raw stored object, String or ByteString, without converting
                        // it.
                        this.uuid_ = other.uuid_;
                        this.onChanged();
                    }

                    // Numeric fields go through their setters, which also call onChanged.
                    if (other.getCreatedAt() != 0L) {
                        this.setCreatedAt(other.getCreatedAt());
                    }

                    if (other.getUpdatedAt() != 0L) {
                        this.setUpdatedAt(other.getUpdatedAt());
                    }

                    if (other.getStatus() != 0) {
                        this.setStatus(other.getStatus());
                    }

                    if (!other.getSourceDocId().isEmpty()) {
                        this.sourceDocId_ = other.sourceDocId_;
                        this.onChanged();
                    }

                    if (!other.getSourceShapeId().isEmpty()) {
                        this.sourceShapeId_ = other.sourceShapeId_;
                        this.onChanged();
                    }

                    if (!other.getSourceExcerptId().isEmpty()) {
                        this.sourceExcerptId_ = other.sourceExcerptId_;
                        this.onChanged();
                    }

                    if (!other.getQuoteDocId().isEmpty()) {
                        this.quoteDocId_ = other.quoteDocId_;
                        this.onChanged();
                    }

                    if (!other.getQuoteShapeId().isEmpty()) {
                        this.quoteShapeId_ = other.quoteShapeId_;
                        this.onChanged();
                    }

                    // Unknown fields are merged and onChanged is called even when no known field
                    // changed.
                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a full record, then merges it with the non-default-wins rule. On failure the
             * partial record is merged in the finally block before the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ExcerptCollection parsedMessage = null;

                try {
                    parsedMessage = (ExcerptCollection) ExcerptCollection.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ExcerptCollection)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Same lazy conversion as the message getter; the builder caches the decoded String in
             * its own field.
             */
            public String getUuid() {
                Object ref = this.uuid_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.uuid_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getUuidBytes() {
                Object ref = this.uuid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.uuid_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected with NullPointerException. A String needs no UTF-8 check because it
             * is encoded when bytes are first requested.
             */
            public Builder setUuid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.uuid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Resets to the default record's value, an empty string, which writeTo then skips.
             */
            public Builder clearUuid() {
                this.uuid_ = ExcerptCollection.getDefaultInstance().getUuid();
                this.onChanged();
                return this;
            }

            /**
             * Validates the bytes as UTF-8 before storing them and throws IllegalArgumentException
             * otherwise, so every stored ByteString decodes in getUuid.
             */
            public Builder setUuidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.uuid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getCreatedAt() {
                return this.createdAt_;
            }

            /**
             * Any long is accepted. Zero is indistinguishable from unset, because writeTo omits it
             * and mergeFrom does not copy it.
             */
            public Builder setCreatedAt(long value) {
                this.createdAt_ = value;
                this.onChanged();
                return this;
            }

            /**
             * Restores 0, the value that leaves field 2 off the wire.
             */
            public Builder clearCreatedAt() {
                this.createdAt_ = 0L;
                this.onChanged();
                return this;
            }

            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            /**
             * Any long is accepted; as with createdAt, zero is treated as absent.
             */
            public Builder setUpdatedAt(long value) {
                this.updatedAt_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUpdatedAt() {
                this.updatedAt_ = 0L;
                this.onChanged();
                return this;
            }

            public int getStatus() {
                return this.status_;
            }

            /**
             * Any int is accepted. A negative value is sign-extended and written as a 10-byte
             * varint by the int32 encoding.
             */
            public Builder setStatus(int value) {
                this.status_ = value;
                this.onChanged();
                return this;
            }

            /**
             * Restores 0, which writeTo skips for field 4.
             */
            public Builder clearStatus() {
                this.status_ = 0;
                this.onChanged();
                return this;
            }

            public String getSourceDocId() {
                Object ref = this.sourceDocId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.sourceDocId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSourceDocIdBytes() {
                Object ref = this.sourceDocId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.sourceDocId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; the String is stored as given and encoded only when bytes are
             * needed.
             */
            public Builder setSourceDocId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.sourceDocId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearSourceDocId() {
                this.sourceDocId_ = ExcerptCollection.getDefaultInstance().getSourceDocId();
                this.onChanged();
                return this;
            }

            /**
             * Rejects null, then rejects bytes that are not valid UTF-8 before storing them,
             * keeping the field decodable.
             */
            public Builder setSourceDocIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.sourceDocId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getSourceShapeId() {
                Object ref = this.sourceShapeId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.sourceShapeId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSourceShapeIdBytes() {
                Object ref = this.sourceShapeId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.sourceShapeId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected, and mergeFrom copies this field only when it is non-empty.
             */
            public Builder setSourceShapeId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.sourceShapeId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearSourceShapeId() {
                this.sourceShapeId_ = ExcerptCollection.getDefaultInstance().getSourceShapeId();
                this.onChanged();
                return this;
            }

            /**
             * The UTF-8 check happens here, before the bytes are stored, so later decoding in
             * getSourceShapeId cannot meet malformed bytes.
             */
            public Builder setSourceShapeIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.sourceShapeId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getSourceExcerptId() {
                Object ref = this.sourceExcerptId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.sourceExcerptId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSourceExcerptIdBytes() {
                Object ref = this.sourceExcerptId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.sourceExcerptId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; setting an empty string leaves field 7 off the wire.
             */
            public Builder setSourceExcerptId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.sourceExcerptId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearSourceExcerptId() {
                this.sourceExcerptId_ = ExcerptCollection.getDefaultInstance().getSourceExcerptId();
                this.onChanged();
                return this;
            }

            /**
             * Rejects null and malformed UTF-8 before storing the raw bytes.
             */
            public Builder setSourceExcerptIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.sourceExcerptId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getQuoteDocId() {
                Object ref = this.quoteDocId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.quoteDocId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getQuoteDocIdBytes() {
                Object ref = this.quoteDocId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.quoteDocId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; the value is later written as field 8 when non-empty.
             */
            public Builder setQuoteDocId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.quoteDocId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearQuoteDocId() {
                this.quoteDocId_ = ExcerptCollection.getDefaultInstance().getQuoteDocId();
                this.onChanged();
                return this;
            }

            /**
             * Rejects null and malformed UTF-8, the same rule every bytes setter in this builder
             * applies.
             */
            public Builder setQuoteDocIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.quoteDocId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getQuoteShapeId() {
                Object ref = this.quoteShapeId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.quoteShapeId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getQuoteShapeIdBytes() {
                Object ref = this.quoteShapeId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.quoteShapeId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected; an empty string here is equivalent to calling clearQuoteShapeId.
             */
            public Builder setQuoteShapeId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.quoteShapeId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Resets to the default record's empty string, so field 9 is not serialized.
             */
            public Builder clearQuoteShapeId() {
                this.quoteShapeId_ = ExcerptCollection.getDefaultInstance().getQuoteShapeId();
                this.onChanged();
                return this;
            }

            /**
             * Validates UTF-8 before storing, so getQuoteShapeId can decode the bytes without
             * error.
             */
            public Builder setQuoteShapeIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.quoteShapeId_ = value;
                    this.onChanged();
                    return this;
                }
            }
        }
    }
}

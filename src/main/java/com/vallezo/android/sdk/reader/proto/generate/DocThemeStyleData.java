/*
 * Protocol Buffers message classes for a document theme style record, DocThemeStyleDataProto, and
 * for a list of such records, DocThemeStyleDataProtoList, built on the protobuf-java
 * GeneratedMessageV3 runtime. The static block of the outer class builds the file descriptor from
 * embedded descriptor data and the DocThemeFontInfo descriptor. It then derives the two message
 * descriptors and their reflection accessor tables, which every nested class reads through
 * getDescriptor and internalGetFieldAccessorTable. Messages are immutable and are made by a
 * Builder: callers set fields or feed bytes to mergeFrom, then build or buildPartial copies the
 * builder's state into a new message. Each message's PARSER runs that same builder path, so
 * parsing, merging and building all share one set of field rules.
 */
package com.vallezo.android.sdk.reader.proto.generate;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Holds the schema objects for both messages. The static fields are filled once by the static
 * initializer below, in a fixed order, and the accessor methods return them without further work.
 * The nested message classes read these fields in their getDescriptor methods, so using any nested
 * class first brings this class through its static initialization.
 */
public final class DocThemeStyleData {
    /**
     * Descriptor of DocThemeStyleDataProto, taken as message type 0 of the file descriptor in the
     * static block.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
            internal_static_DocThemeStyleDataProto_descriptor;
    /**
     * Reflection table for DocThemeStyleDataProto. Its accessor methods are bound lazily, the
     * first time ensureFieldAccessorsInitialized runs inside internalGetFieldAccessorTable.
     */
    public static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_DocThemeStyleDataProto_fieldAccessorTable;
    /**
     * Descriptor of DocThemeStyleDataProtoList, taken as message type 1 of the file descriptor.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
            internal_static_DocThemeStyleDataProtoList_descriptor;
    /**
     * Reflection table for DocThemeStyleDataProtoList, bound lazily in the same way as the
     * record's table.
     */
    public static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_DocThemeStyleDataProtoList_fieldAccessorTable;

    /**
     * Returns the file descriptor assigned in the static block. Outside code can only reach this
     * method after class initialization has finished, so it already sees the built descriptor.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned exactly once, in the static block below. getDescriptor is the accessor that the
     * rest of this class and the nested classes use.
     */
    public static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized file descriptor split over concatenated string literals. The runtime parses
        // the joined text as one unit, so the pieces must stay in this order and unchanged. The
        // dependency array passed below supplies the DocThemeFontInfo descriptor, which the three
        // nested font-info fields refer to.
        String[] descriptorData = {
                "\n\027DocThemeStyleData.proto\032\026DocThemeFontIn" +
                        "fo.proto\"\210\004\n\026DocThemeStyleDataProto\022\020\n\010uni" +
                        "queId\030\001 \001(\t\022\014\n\004user\030\002 \001(\t\022\014\n\004dbId\030\003 \001(\t\022" +
                        "\021\n\tcreatedAt\030\004 \001(\003\022\021\n\tupdatedAt\030\005 \001(\003\022\020\n" +
                        "\010idString\030\006 \001(\t\022\020\n\010modeType\030\007 \001(\005\022\031\n\021do" +
                        "cThemeStyleType\030\010 \001(\t\022\031\n\021docThemeColorT" +
                        "ype\030\t \001(\t\0222\n\022docThemeFontInfoEN\030\n \001(\0132\026." +
                        "DocThemeFontInfoProto\0222\n\022docThemeFontInf" +
                        "oCN\030\013 \001(\0132\026.DocThemeFontInfoProto\022\027\n\017rea" +
                        "derTextStyle\030\014 \001(\t\0220\n\020fallbackFontInfo\030\r" +
                        " \001(\0132\026.DocThemeFontInfoProto\022\024\n\014themeVer" +
                        "sion\030\016 \001(\005\022\023\n\013themeStatus\030\017 \001(\005\022\025\n\remboldenLevel\030\020 \001(\005\022\021\n\ttextGamma\030" +
                        "\021 \001(\005\022\022\n\nimageGamma\030\022 \001(\005\022\021\n\tsharpness\030" +
                        "\023 \001(\005\022\021\n\timageMono\030\024 \001(\005\"D\n\032DocThemeStyl" +
                        "eDataProtoList\022&\n\005proto\030\001 \003(\0132\027.DocTheme" +
                        "StyleDataProtoB/\n-com.vallezo.android.sdk.r" +
                        "eader.proto.generateb\006proto3"
        };
        // Builds the descriptor from the data and the resolved dependency. Calling
        // DocThemeFontInfo.getDescriptor here also initializes that class before this descriptor
        // is built.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                                DocThemeFontInfo.getDescriptor(),
                        });
        // Index 0 is taken as DocThemeStyleDataProto and index 1, further down, as the list. The
        // order of message definitions inside descriptorData must therefore match these two
        // indices.
        internal_static_DocThemeStyleDataProto_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // One camel-case name per field, in field-number order, from 1 (UniqueId) to 20
        // (ImageMono). ensureFieldAccessorsInitialized later turns each name into the get, set,
        // has and clear methods it calls by reflection. Each name must therefore match the
        // accessor names on both the message and its Builder, and stay at the position of its
        // field.
        internal_static_DocThemeStyleDataProto_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_DocThemeStyleDataProto_descriptor,
                new String[] { "UniqueId", "User", "DbId", "CreatedAt", "UpdatedAt", "IdString", "ModeType", "DocThemeStyleType", "DocThemeColorType", "DocThemeFontInfoEN", "DocThemeFontInfoCN", "ReaderTextStyle", "FallbackFontInfo", "ThemeVersion", "ThemeStatus", "EmboldenLevel", "TextGamma", "ImageGamma","Sharpness","ImageMono",});
        internal_static_DocThemeStyleDataProtoList_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // The list message has one repeated field. Its reflection accessors are found from the
        // name Proto, for example getProtoList, getProtoCount and addProto.
        internal_static_DocThemeStyleDataProtoList_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_DocThemeStyleDataProtoList_descriptor,
                new String[] { "Proto", });
        // Calling a static method of DocThemeFontInfo guarantees, by Java's class initialization
        // rules, that the dependency class is initialized by the end of this block.
        DocThemeFontInfo.getDescriptor();
    }

    /**
     * The body is empty, so the registry is left unchanged and no extensions are added for this
     * schema.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Forwards to the lite overload by casting, so both registry types get the same treatment,
     * which here is none.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Static accessors that return the descriptors and tables set in the static block, with no
     * checks of their own. The nested classes' getDescriptor methods read the same static fields
     * directly.
     */
    public static com.google.protobuf.Descriptors.Descriptor
    getDocThemeStyleDataProtoDescriptor() {
        return internal_static_DocThemeStyleDataProto_descriptor;
    }

    public static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    getDocThemeStyleDataProtoFieldAccessorTable() {
        return internal_static_DocThemeStyleDataProto_fieldAccessorTable;
    }

    public static com.google.protobuf.Descriptors.Descriptor
    getDocThemeStyleDataProtoListDescriptor() {
        return internal_static_DocThemeStyleDataProtoList_descriptor;
    }

    public static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    getDocThemeStyleDataProtoListFieldAccessorTable() {
        return internal_static_DocThemeStyleDataProtoList_fieldAccessorTable;
    }

    /**
     * Read-side contract shared by DocThemeStyleDataProtoList and its Builder. Code can therefore
     * read the repeated records in the same way from a built message or from a builder that is
     * still being filled.
     */
    public interface DocThemeStyleDataProtoListOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        java.util.List<DocThemeStyleDataProto>
        getProtoList();
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        DocThemeStyleDataProto getProto(int index);
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        int getProtoCount();
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        java.util.List<? extends DocThemeStyleDataProtoOrBuilder>
        getProtoOrBuilderList();
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        DocThemeStyleDataProtoOrBuilder getProtoOrBuilder(
                int index);
    }
    /**
     * Protobuf type {@code DocThemeStyleDataProtoList}
     */
    public  static final class DocThemeStyleDataProtoList extends
            com.google.protobuf.GeneratedMessageV3 implements
            DocThemeStyleDataProtoListOrBuilder {
        /**
         * The list message cannot change after build: proto_ is fixed when buildPartial assigns
         * it. That fixed state is what lets getSerializedSize and hashCode cache their results
         * below.
         */
        private static final long serialVersionUID = 0L;
        // Use DocThemeStyleDataProtoList.newBuilder() to construct.
        private DocThemeStyleDataProtoList(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // The superclass takes over the builder's unknown fields. proto_ is left unset here,
            // and buildPartial assigns it right after this constructor returns.
            super(builder);
        }
        /**
         * Used for DEFAULT_INSTANCE and newInstance. It starts with the shared empty list, so an
         * unset list reads as size 0 rather than null.
         */
        private DocThemeStyleDataProtoList() {
            proto_ = java.util.Collections.emptyList();
        }

        /**
         * Runtime hook that returns a fresh, empty message of this type. The parameter is not
         * read.
         */
        @Override
        public Object newInstance(
                UnusedPrivateParameter unused) {
            return new DocThemeStyleDataProtoList();
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return DocThemeStyleData.internal_static_DocThemeStyleDataProtoList_descriptor;
        }

        /**
         * Returns the list's reflection table. ensureFieldAccessorsInitialized binds the accessor
         * names to this class and its Builder on the first call and returns the same table on
         * later calls.
         */
        @Override
        public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DocThemeStyleData.internal_static_DocThemeStyleDataProtoList_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DocThemeStyleDataProtoList.class, DocThemeStyleDataProtoList.Builder.class);
        }

        /**
         * Field number 1. It is the field part of the wire tag: 1 << 3 | 2 = 10 for a
         * length-delimited entry, the value that mergeFrom switches on. It is also mixed into
         * hashCode.
         */
        public static final int PROTO_FIELD_NUMBER = 1;
        /**
         * Records in wire order. In a built message this field is never null, because both
         * constructors and buildPartial give it a list. Nothing writes to it after build.
         */
        private java.util.List<DocThemeStyleDataProto> proto_;
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        @Override
        public java.util.List<DocThemeStyleDataProto> getProtoList() {
            // Returns the internal list itself, not a copy. buildPartial hands the message a list
            // that the builder will copy before it changes anything again, so later builder edits
            // do not show up here.
            return proto_;
        }
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        @Override
        public java.util.List<? extends DocThemeStyleDataProtoOrBuilder>
        getProtoOrBuilderList() {
            // The same list, typed as read-only views. A built message holds plain records only,
            // with no per-element builders behind them.
            return proto_;
        }
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        @Override
        public int getProtoCount() {
            return proto_.size();
        }
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        @Override
        public DocThemeStyleDataProto getProto(int index) {
            // The index must lie in 0..getProtoCount()-1. Otherwise List.get throws
            // IndexOutOfBoundsException.
            return proto_.get(index);
        }
        /**
         * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
         */
        @Override
        public DocThemeStyleDataProtoOrBuilder getProtoOrBuilder(
                int index) {
            return proto_.get(index);
        }

        /**
         * Three-state cache: -1 means not yet checked and 1 means checked and true. The list has
         * no required fields, so the first check stores 1 and every later call returns true at
         * once.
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
         * Writes every record as field 1 in list order, each one length-prefixed by writeMessage.
         * The unknown fields kept from parsing are appended last, so fields this class does not
         * know survive a parse-and-write round trip.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            for (int i = 0; i < proto_.size(); i++) {
                output.writeMessage(1, proto_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize, where -1 means not yet computed; the cache stays valid because
         * the message cannot change. Example: two records of 5 bytes each add 2 × (1 tag byte + 1
         * length byte + 5) = 14 bytes, and the unknown fields' size is added on top.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < proto_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, proto_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two lists are equal when their records are pairwise equal in the same order and their
         * unknown fields match. An object of any other type is passed on to the superclass
         * comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DocThemeStyleDataProtoList)) {
                return super.equals(obj);
            }
            DocThemeStyleDataProtoList other = (DocThemeStyleDataProtoList) obj;

            if (!getProtoList()
                    .equals(other.getProtoList())) return false;
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        /**
         * memoizedHashCode holds 0 while no hash has been stored. The hash starts at 41 and mixes
         * in the descriptor with ×19. The repeated field is mixed only when non-empty, as ×37 + 1
         * and then ×53 + the list hash, and the unknown fields come last with ×29. An empty list
         * therefore hashes to 29 × (779 + descriptorHash) + unknownHash, since 19 × 41 = 779.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (getProtoCount() > 0) {
                hash = (37 * hash) + PROTO_FIELD_NUMBER;
                hash = (53 * hash) + getProtoList().hashCode();
            }
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The buffer, ByteString and byte-array overloads forward to PARSER, which reads the whole
         * input and then builds the message. Malformed bytes surface as
         * InvalidProtocolBufferException, carrying the part that was read before the error.
         */
        public static DocThemeStyleDataProtoList parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DocThemeStyleDataProtoList parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DocThemeStyleDataProtoList parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DocThemeStyleDataProtoList parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DocThemeStyleDataProtoList parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DocThemeStyleDataProtoList parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * The stream overloads go through parseWithIOException, so an I/O failure of the stream
         * reaches the caller as a plain IOException rather than wrapped in a protobuf exception.
         */
        public static DocThemeStyleDataProtoList parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static DocThemeStyleDataProtoList parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * The delimited form expects a varint byte length in front of the message. This lets
         * several messages be read one after another from a single stream.
         */
        public static DocThemeStyleDataProtoList parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static DocThemeStyleDataProtoList parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static DocThemeStyleDataProtoList parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static DocThemeStyleDataProtoList parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * DEFAULT_INSTANCE takes the first branch of toBuilder, so this returns an empty Builder
         * without merging anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Returns a builder pre-filled from prototype through mergeFrom. Because the builder
         * starts empty, it shares the prototype's record list instead of copying it, until the
         * builder itself changes the records.
         */
        public static Builder newBuilder(DocThemeStyleDataProtoList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * Skipping mergeFrom for the default instance avoids a merge that would add nothing. Any
         * other message is merged into a new Builder.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Makes a builder tied to a parent builder, for the case where this list is edited as a
         * nested field. Changes reach the parent through onChanged.
         */
        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code DocThemeStyleDataProtoList}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                DocThemeStyleDataProtoListOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return DocThemeStyleData.internal_static_DocThemeStyleDataProtoList_descriptor;
            }

            @Override
            public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return DocThemeStyleData.internal_static_DocThemeStyleDataProtoList_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                DocThemeStyleDataProtoList.class, DocThemeStyleDataProtoList.Builder.class);
            }

            // Construct using DocThemeStyleDataProtoList.newBuilder()
            public Builder() {
            }

            /**
             * Builder that reports its changes to parent; the no-argument constructor above builds
             * one with no parent.
             */
            public Builder(
                    BuilderParent parent) {
                super(parent);
            }
            /**
             * Resets the builder to an empty list. If a repeated field builder exists, it is
             * cleared and kept, and proto_ is set to null so the field builder stays the only
             * holder of the records. Without one, the shared empty list is restored. Clearing bit
             * 0x1 means the next edit copies the list before writing.
             */
            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                if (protoBuilder_ == null) {
                    proto_ = java.util.Collections.emptyList();
                } else {
                    proto_ = null;
                    protoBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return DocThemeStyleData.internal_static_DocThemeStyleDataProtoList_descriptor;
            }

            @Override
            public DocThemeStyleDataProtoList getDefaultInstanceForType() {
                return DocThemeStyleDataProtoList.getDefaultInstance();
            }

            /**
             * build runs isInitialized on the result. No field is required, so that check passes
             * and build returns the same message buildPartial would.
             */
            @Override
            public DocThemeStyleDataProtoList build() {
                DocThemeStyleDataProtoList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the builder's current records to a new message. Afterwards the builder stays
             * usable, and its later edits do not reach the returned message.
             */
            @Override
            public DocThemeStyleDataProtoList buildPartial() {
                DocThemeStyleDataProtoList result = new DocThemeStyleDataProtoList(this);
                if (protoBuilder_ == null) {
                    // Bit 0x1 set means proto_ is the builder's own ArrayList. The list is wrapped
                    // read-only and the bit cleared, so the next builder edit copies it through
                    // ensureProtoIsMutable and the built message's list is never changed.
                    if (((bitField0_ & 0x00000001) != 0)) {
                        proto_ = java.util.Collections.unmodifiableList(proto_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.proto_ = proto_;
                } else {
                    // With a field builder in use, the records come from its build, which also
                    // builds any per-element builders handed out earlier.
                    result.proto_ = protoBuilder_.build();
                }
                // onBuilt lets the runtime mark this builder clean when it has a parent, so that a
                // later change notifies the parent again.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            /**
             * A message of the same type takes the typed path below. Any other message goes
             * through the superclass merge, which matches fields by descriptor.
             */
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof DocThemeStyleDataProtoList) {
                    return mergeFrom((DocThemeStyleDataProtoList)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends other's records after this builder's records. It returns early when other is
             * the default instance, which has no records.
             */
            public Builder mergeFrom(DocThemeStyleDataProtoList other) {
                if (other == DocThemeStyleDataProtoList.getDefaultInstance()) return this;
                if (protoBuilder_ == null) {
                    if (!other.proto_.isEmpty()) {
                        // An empty builder shares other's list instead of copying it, and bit 0x1
                        // is cleared so a later edit copies first. Example: merging a message with
                        // 3 records into an empty builder leaves both pointing at the same
                        // 3-element list until this builder is next edited.
                        if (proto_.isEmpty()) {
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // A non-empty builder makes its list private first and then appends.
                            // For example, 2 records here plus 3 from other give 5, in that order.
                            ensureProtoIsMutable();
                            proto_.addAll(other.proto_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.proto_.isEmpty()) {
                        // An empty field builder is disposed and replaced by sharing other's list,
                        // as in the plain case above. A new field builder is created at once only
                        // when the runtime flag alwaysUseFieldBuilders is on.
                        if (protoBuilder_.isEmpty()) {
                            protoBuilder_.dispose();
                            protoBuilder_ = null;
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            protoBuilder_ =
                                    com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getProtoFieldBuilder() : null;
                        } else {
                            protoBuilder_.addAllMessages(other.proto_);
                        }
                    }
                }
                // other's unknown fields are merged as well, and onChanged signals the change even
                // when other had no records.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * There are no required fields, so a builder always counts as complete.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads tags until the input ends or an end-group tag appears. Each tag 10, which is
             * field 1 with wire type 2, reads one whole record and appends it after any records
             * the builder already holds.
             */
            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // A null registry is rejected before any bytes are read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                DocThemeStyleDataProto message =
                                        input.readMessage(DocThemeStyleDataProto.parser(), extensionRegistry);
                                if (protoBuilder_ == null) {
                                    ensureProtoIsMutable();
                                    proto_.add(message);
                                } else {
                                    protoBuilder_.addMessage(message);
                                }
                                break;
                            } // case 10
                            default: {
                                // Unrecognized tags are kept as unknown fields and written back by
                                // writeTo. parseUnknownField returns false only for an end-group
                                // tag, which ends this message.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // When a parse error has an IOException as its cause, that cause is rethrown,
                    // so stream failures keep their original type.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even when parsing fails, so listeners also learn of records appended
                    // before the error.
                    onChanged();
                } // finally
                return this;
            }
            /**
             * Bit 0x1 tells whether proto_ is a private ArrayList owned by this builder (set) or a
             * list shared with a message or the empty list (clear).
             */
            public int bitField0_;

            /**
             * Null while protoBuilder_ is in use. At any time exactly one of the two holds the
             * records.
             */
            public java.util.List<DocThemeStyleDataProto> proto_ =
                    java.util.Collections.emptyList();
            /**
             * Copy-on-write: the first edit after the list was shared copies it into a new
             * ArrayList and sets bit 0x1, and later edits reuse that copy. It is only called while
             * protoBuilder_ is null, because proto_ is null otherwise.
             */
            public final void ensureProtoIsMutable() {
                if (!((bitField0_ & 0x00000001) != 0)) {
                    proto_ = new java.util.ArrayList<DocThemeStyleDataProto>(proto_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Repeated field builder, created on demand by getProtoFieldBuilder. It is set back to
             * null only by mergeFrom when it is empty, and every accessor below branches on
             * whether it exists.
             */
            public com.google.protobuf.RepeatedFieldBuilderV3<
                    DocThemeStyleDataProto, DocThemeStyleDataProto.Builder, DocThemeStyleDataProtoOrBuilder> protoBuilder_;

            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public java.util.List<DocThemeStyleDataProto> getProtoList() {
                // In list mode the returned view is read-only, so callers cannot change proto_ in
                // a way that bypasses the bit 0x1 bookkeeping.
                if (protoBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(proto_);
                } else {
                    return protoBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public int getProtoCount() {
                // The count comes from whichever holder is active, the plain list or the field
                // builder.
                if (protoBuilder_ == null) {
                    return proto_.size();
                } else {
                    return protoBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public DocThemeStyleDataProto getProto(int index) {
                if (protoBuilder_ == null) {
                    return proto_.get(index);
                } else {
                    return protoBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder setProto(
                    int index, DocThemeStyleDataProto value) {
                // Replaces the record at index. In list mode null is rejected here, and an index
                // outside 0..count-1 fails in the list or in the field builder.
                if (protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoIsMutable();
                    proto_.set(index, value);
                    onChanged();
                } else {
                    protoBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder setProto(
                    int index, DocThemeStyleDataProto.Builder builderForValue) {
                // The given builder is built at once, so later edits to builderForValue do not
                // reach this list.
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder addProto(DocThemeStyleDataProto value) {
                // Appends value at the end. In list mode a shared list is copied first, and null
                // is rejected.
                if (protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoIsMutable();
                    proto_.add(value);
                    onChanged();
                } else {
                    protoBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder addProto(
                    int index, DocThemeStyleDataProto value) {
                // Inserts at index and shifts the later records up by one. An index equal to the
                // count appends.
                if (protoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoIsMutable();
                    proto_.add(index, value);
                    onChanged();
                } else {
                    protoBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder addProto(
                    DocThemeStyleDataProto.Builder builderForValue) {
                // Builds builderForValue immediately and appends the result, so the stored record
                // is fixed at the moment of this call.
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.add(builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder addProto(
                    int index, DocThemeStyleDataProto.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder addAllProto(
                    Iterable<? extends DocThemeStyleDataProto> values) {
                // AbstractMessageLite.Builder.addAll adds the values to proto_ in iteration order
                // and checks them for nulls as it adds them.
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, proto_);
                    onChanged();
                } else {
                    protoBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder clearProto() {
                // In list mode this returns to the shared empty list and clears bit 0x1, so no
                // copy is made until the next add. In field-builder mode the field builder is
                // emptied and kept.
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
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public Builder removeProto(int index) {
                // A shared list is copied first, so removing never touches a list held by a built
                // message. Later records shift down by one.
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.remove(index);
                    onChanged();
                } else {
                    protoBuilder_.remove(index);
                }
                return this;
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public DocThemeStyleDataProto.Builder getProtoBuilder(
                    int index) {
                // Creates the field builder if needed, so from here on the records live in
                // protoBuilder_. The returned element builder edits that record in place, and its
                // state is read when the list is built.
                return getProtoFieldBuilder().getBuilder(index);
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public DocThemeStyleDataProtoOrBuilder getProtoOrBuilder(
                    int index) {
                // Returns the stored record in list mode, or the element's message or builder view
                // in field-builder mode.
                if (protoBuilder_ == null) {
                    return proto_.get(index);  } else {
                    return protoBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public java.util.List<? extends DocThemeStyleDataProtoOrBuilder>
            getProtoOrBuilderList() {
                if (protoBuilder_ != null) {
                    return protoBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(proto_);
                }
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public DocThemeStyleDataProto.Builder addProtoBuilder() {
                // Appends a default record and returns its builder. The record's final value is
                // whatever that builder holds when this list is built.
                return getProtoFieldBuilder().addBuilder(
                        DocThemeStyleDataProto.getDefaultInstance());
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public DocThemeStyleDataProto.Builder addProtoBuilder(
                    int index) {
                // Same as above, but inserts at index instead of appending.
                return getProtoFieldBuilder().addBuilder(
                        index, DocThemeStyleDataProto.getDefaultInstance());
            }
            /**
             * <code>repeated .DocThemeStyleDataProto proto = 1;</code>
             */
            public java.util.List<DocThemeStyleDataProto.Builder>
            getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }
            /**
             * On the first call the records move into a new RepeatedFieldBuilderV3. It is told
             * whether the list is private (bit 0x1), so it knows whether it may change that list
             * in place, and it also gets the parent for change notices and the builder's clean
             * state. proto_ is then set to null, so the field builder becomes the only holder of
             * the records.
             */
            public final com.google.protobuf.RepeatedFieldBuilderV3<
                    DocThemeStyleDataProto, DocThemeStyleDataProto.Builder, DocThemeStyleDataProtoOrBuilder>
            getProtoFieldBuilder() {
                if (protoBuilder_ == null) {
                    protoBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                            DocThemeStyleDataProto, DocThemeStyleDataProto.Builder, DocThemeStyleDataProtoOrBuilder>(
                            proto_,
                            ((bitField0_ & 0x00000001) != 0),
                            getParentForChildren(),
                            isClean());
                    proto_ = null;
                }
                return protoBuilder_;
            }
            @Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty list message, returned by getDefaultInstance. toBuilder and mergeFrom
         * compare against it by identity to mean nothing set.
         */
        private static final DocThemeStyleDataProtoList DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new DocThemeStyleDataProtoList();
        }

        public static DocThemeStyleDataProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Parses by creating a Builder, running its stream mergeFrom and returning buildPartial.
         * Because there are no required fields, a finished read always yields a complete message.
         */
        private static final com.google.protobuf.Parser<DocThemeStyleDataProtoList>
                PARSER = new com.google.protobuf.AbstractParser<DocThemeStyleDataProtoList>() {
            @Override
            public DocThemeStyleDataProtoList parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                DocThemeStyleDataProtoList.Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Every failure path attaches the partly parsed message through
                    // setUnfinishedMessage, so callers can inspect what was read before the error.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (com.google.protobuf.UninitializedMessageException e) {
                    // A missing-field error is converted to InvalidProtocolBufferException, so
                    // callers deal with one exception type.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    // A plain IOException is wrapped the same way, with the partial message
                    // attached.
                    throw new com.google.protobuf.InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        public static com.google.protobuf.Parser<DocThemeStyleDataProtoList> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<DocThemeStyleDataProtoList> getParserForType() {
            return PARSER;
        }

        @Override
        public DocThemeStyleDataProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-side accessors shared by the record message and its Builder. Each string field has a
     * String form and a UTF-8 ByteString form. Each of the three font-info fields also has a has
     * method, because for those fields presence is tracked apart from the value.
     */
    public interface DocThemeStyleDataProtoOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>string uniqueId = 1;</code>
         */
        String getUniqueId();
        /**
         * <code>string uniqueId = 1;</code>
         */
        com.google.protobuf.ByteString
        getUniqueIdBytes();

        /**
         * <code>string user = 2;</code>
         */
        String getUser();
        /**
         * <code>string user = 2;</code>
         */
        com.google.protobuf.ByteString
        getUserBytes();

        /**
         * <code>string dbId = 3;</code>
         */
        String getDbId();
        /**
         * <code>string dbId = 3;</code>
         */
        com.google.protobuf.ByteString
        getDbIdBytes();

        /**
         * <code>int64 createdAt = 4;</code>
         */
        long getCreatedAt();

        /**
         * <code>int64 updatedAt = 5;</code>
         */
        long getUpdatedAt();

        /**
         * <code>string idString = 6;</code>
         */
        String getIdString();
        /**
         * <code>string idString = 6;</code>
         */
        com.google.protobuf.ByteString
        getIdStringBytes();

        /**
         * <code>int32 modeType = 7;</code>
         */
        int getModeType();

        /**
         * <code>string docThemeStyleType = 8;</code>
         */
        String getDocThemeStyleType();
        /**
         * <code>string docThemeStyleType = 8;</code>
         */
        com.google.protobuf.ByteString
        getDocThemeStyleTypeBytes();

        /**
         * <code>string docThemeColorType = 9;</code>
         */
        String getDocThemeColorType();
        /**
         * <code>string docThemeColorType = 9;</code>
         */
        com.google.protobuf.ByteString
        getDocThemeColorTypeBytes();

        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
         */
        boolean hasDocThemeFontInfoEN();
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
         */
        DocThemeFontInfo.DocThemeFontInfoProto getDocThemeFontInfoEN();
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
         */
        DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getDocThemeFontInfoENOrBuilder();

        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
         */
        boolean hasDocThemeFontInfoCN();
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
         */
        DocThemeFontInfo.DocThemeFontInfoProto getDocThemeFontInfoCN();
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
         */
        DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getDocThemeFontInfoCNOrBuilder();

        /**
         * <code>string readerTextStyle = 12;</code>
         */
        String getReaderTextStyle();
        /**
         * <code>string readerTextStyle = 12;</code>
         */
        com.google.protobuf.ByteString
        getReaderTextStyleBytes();

        /**
         * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
         */
        boolean hasFallbackFontInfo();
        /**
         * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
         */
        DocThemeFontInfo.DocThemeFontInfoProto getFallbackFontInfo();
        /**
         * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
         */
        DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getFallbackFontInfoOrBuilder();

        /**
         * <code>int32 themeVersion = 14;</code>
         */
        int getThemeVersion();

        /**
         * <code>int32 themeStatus = 15;</code>
         */
        int getThemeStatus();

        /**
         * <code>int32 emboldenLevel = 16;</code>
         */
        int getEmboldenLevel();

        /**
         * <code>int32 textGamma = 17;</code>
         */
        int getTextGamma();

        /**
         * <code>int32 imageGamma = 18;</code>
         */
        int getImageGamma();

        /**
         * <code>int32 sharpness = 19;</code>
         */
        int getSharpness();

        /**
         * <code>int32 imageMono = 20;</code>
         */
        int getImageMono();
    }
    /**
     * Protobuf type {@code DocThemeStyleDataProto}
     */
    public  static final class DocThemeStyleDataProto extends
            com.google.protobuf.GeneratedMessageV3 implements
            DocThemeStyleDataProtoOrBuilder {
        /**
         * Immutable theme style record with twenty fields. Scalar and string fields follow proto3
         * rules: a zero or empty value counts as unset and is not written. The three font-info
         * message fields keep explicit presence in bitField0_.
         */
        private static final long serialVersionUID = 0L;
        // Use DocThemeStyleDataProto.newBuilder() to construct.
        private DocThemeStyleDataProto(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // The superclass takes the builder's unknown fields. Field values are copied in
            // afterwards by buildPartial0, and a field that is not copied keeps its Java
            // initializer: an empty string, 0, or null for a font info.
            super(builder);
        }
        /**
         * Used for the default instance and for newInstance. It assigns empty strings, matching
         * the field initializers, so every string getter returns an empty string rather than null.
         */
        private DocThemeStyleDataProto() {
            uniqueId_ = "";
            user_ = "";
            dbId_ = "";
            idString_ = "";
            docThemeStyleType_ = "";
            docThemeColorType_ = "";
            readerTextStyle_ = "";
        }

        @Override
        public Object newInstance(
                UnusedPrivateParameter unused) {
            return new DocThemeStyleDataProto();
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return DocThemeStyleData.internal_static_DocThemeStyleDataProto_descriptor;
        }

        @Override
        public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DocThemeStyleData.internal_static_DocThemeStyleDataProto_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            DocThemeStyleDataProto.class, DocThemeStyleDataProto.Builder.class);
        }

        /**
         * Presence bits for the message-typed fields only: 0x1 for docThemeFontInfoEN, 0x2 for
         * docThemeFontInfoCN and 0x4 for fallbackFontInfo. Only buildPartial0 sets them.
         */
        private int bitField0_;
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. Parsing stores the form it read, and the getters
         * below swap in the other form when it is asked for. The field is volatile, so a value
         * cached by one thread's getter is visible to other threads.
         */
        private volatile Object uniqueId_ = "";
        /**
         * <code>string uniqueId = 1;</code>
         */
        @Override
        public String getUniqueId() {
            // Decodes a ByteString once and stores the String back into uniqueId_, so later calls
            // return the cached String. getUniqueIdBytes does the reverse, so calls that alternate
            // between the two forms convert again each time.
            Object ref = uniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                uniqueId_ = s;
                return s;
            }
        }
        /**
         * <code>string uniqueId = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getUniqueIdBytes() {
            // Encodes a String to UTF-8 once and caches the ByteString. When a ByteString is
            // already stored, that same instance is returned.
            Object ref = uniqueId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                uniqueId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int USER_FIELD_NUMBER = 2;
        /**
         * Field 2, with the same String-or-ByteString storage and lazy conversion as uniqueId_.
         */
        private volatile Object user_ = "";
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public String getUser() {
            Object ref = user_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                user_ = s;
                return s;
            }
        }
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getUserBytes() {
            Object ref = user_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                user_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int DBID_FIELD_NUMBER = 3;
        /**
         * Field 3, with the same dual storage as uniqueId_.
         */
        private volatile Object dbId_ = "";
        /**
         * <code>string dbId = 3;</code>
         */
        @Override
        public String getDbId() {
            Object ref = dbId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                dbId_ = s;
                return s;
            }
        }
        /**
         * <code>string dbId = 3;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getDbIdBytes() {
            Object ref = dbId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                dbId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int CREATEDAT_FIELD_NUMBER = 4;
        /**
         * int64 field 4. A value of 0 counts as unset and is left out by writeTo and
         * getSerializedSize.
         */
        private long createdAt_;
        /**
         * <code>int64 createdAt = 4;</code>
         */
        @Override
        public long getCreatedAt() {
            return createdAt_;
        }

        public static final int UPDATEDAT_FIELD_NUMBER = 5;
        /**
         * int64 field 5, handled like createdAt_.
         */
        private long updatedAt_;
        /**
         * <code>int64 updatedAt = 5;</code>
         */
        @Override
        public long getUpdatedAt() {
            return updatedAt_;
        }

        public static final int IDSTRING_FIELD_NUMBER = 6;
        /**
         * Field 6, a string with the same dual storage as uniqueId_.
         */
        private volatile Object idString_ = "";
        /**
         * <code>string idString = 6;</code>
         */
        @Override
        public String getIdString() {
            Object ref = idString_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                idString_ = s;
                return s;
            }
        }
        /**
         * <code>string idString = 6;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getIdStringBytes() {
            Object ref = idString_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                idString_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int MODETYPE_FIELD_NUMBER = 7;
        /**
         * int32 field 7. A value of 0 counts as unset on the wire.
         */
        private int modeType_;
        /**
         * <code>int32 modeType = 7;</code>
         */
        @Override
        public int getModeType() {
            return modeType_;
        }

        public static final int DOCTHEMESTYLETYPE_FIELD_NUMBER = 8;
        /**
         * Field 8, a string with dual storage.
         */
        private volatile Object docThemeStyleType_ = "";
        /**
         * <code>string docThemeStyleType = 8;</code>
         */
        @Override
        public String getDocThemeStyleType() {
            Object ref = docThemeStyleType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                docThemeStyleType_ = s;
                return s;
            }
        }
        /**
         * <code>string docThemeStyleType = 8;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getDocThemeStyleTypeBytes() {
            Object ref = docThemeStyleType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                docThemeStyleType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int DOCTHEMECOLORTYPE_FIELD_NUMBER = 9;
        /**
         * Field 9, a string with dual storage.
         */
        private volatile Object docThemeColorType_ = "";
        /**
         * <code>string docThemeColorType = 9;</code>
         */
        @Override
        public String getDocThemeColorType() {
            Object ref = docThemeColorType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                docThemeColorType_ = s;
                return s;
            }
        }
        /**
         * <code>string docThemeColorType = 9;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getDocThemeColorTypeBytes() {
            Object ref = docThemeColorType_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                docThemeColorType_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int DOCTHEMEFONTINFOEN_FIELD_NUMBER = 10;
        /**
         * Null when the builder never set this field. Presence is read from bit 0x1, not from this
         * reference.
         */
        private DocThemeFontInfo.DocThemeFontInfoProto docThemeFontInfoEN_;
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
         */
        @Override
        public boolean hasDocThemeFontInfoEN() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
         */
        @Override
        public DocThemeFontInfo.DocThemeFontInfoProto getDocThemeFontInfoEN() {
            // Never returns null: an unset field reads as the DocThemeFontInfoProto default
            // instance. Callers use hasDocThemeFontInfoEN to tell an unset field from one set to
            // the default value.
            return docThemeFontInfoEN_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoEN_;
        }
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
         */
        @Override
        public DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getDocThemeFontInfoENOrBuilder() {
            return docThemeFontInfoEN_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoEN_;
        }

        public static final int DOCTHEMEFONTINFOCN_FIELD_NUMBER = 11;
        /**
         * Field 11, whose presence is bit 0x2. The getters below fall back to the default instance
         * in the same way as for field 10.
         */
        private DocThemeFontInfo.DocThemeFontInfoProto docThemeFontInfoCN_;
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
         */
        @Override
        public boolean hasDocThemeFontInfoCN() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
         */
        @Override
        public DocThemeFontInfo.DocThemeFontInfoProto getDocThemeFontInfoCN() {
            return docThemeFontInfoCN_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoCN_;
        }
        /**
         * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
         */
        @Override
        public DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getDocThemeFontInfoCNOrBuilder() {
            return docThemeFontInfoCN_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoCN_;
        }

        public static final int READERTEXTSTYLE_FIELD_NUMBER = 12;
        /**
         * Field 12, a string with dual storage.
         */
        private volatile Object readerTextStyle_ = "";
        /**
         * <code>string readerTextStyle = 12;</code>
         */
        @Override
        public String getReaderTextStyle() {
            Object ref = readerTextStyle_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                readerTextStyle_ = s;
                return s;
            }
        }
        /**
         * <code>string readerTextStyle = 12;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getReaderTextStyleBytes() {
            Object ref = readerTextStyle_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                readerTextStyle_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int FALLBACKFONTINFO_FIELD_NUMBER = 13;
        /**
         * Field 13, whose presence is bit 0x4. Its getters fall back to the default instance when
         * the field is null.
         */
        private DocThemeFontInfo.DocThemeFontInfoProto fallbackFontInfo_;
        /**
         * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
         */
        @Override
        public boolean hasFallbackFontInfo() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
         */
        @Override
        public DocThemeFontInfo.DocThemeFontInfoProto getFallbackFontInfo() {
            return fallbackFontInfo_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : fallbackFontInfo_;
        }
        /**
         * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
         */
        @Override
        public DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getFallbackFontInfoOrBuilder() {
            return fallbackFontInfo_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : fallbackFontInfo_;
        }

        public static final int THEMEVERSION_FIELD_NUMBER = 14;
        /**
         * int32 field 14. Like the other int32 fields below it, it is written only when non-zero.
         */
        private int themeVersion_;
        /**
         * <code>int32 themeVersion = 14;</code>
         */
        @Override
        public int getThemeVersion() {
            return themeVersion_;
        }

        public static final int THEMESTATUS_FIELD_NUMBER = 15;
        private int themeStatus_;
        /**
         * <code>int32 themeStatus = 15;</code>
         */
        @Override
        public int getThemeStatus() {
            return themeStatus_;
        }

        public static final int EMBOLDENLEVEL_FIELD_NUMBER = 16;
        /**
         * int32 field 16. Its Builder counterpart is the field named emboldenLevel, which
         * buildPartial0 copies in under builder bit 0x8000.
         */
        private int emboldenLevel_;

        @Override
        public int getEmboldenLevel() {
            return emboldenLevel_;
        }
        public static final int TEXTGAMMA_FIELD_NUMBER = 17;
        /**
         * int32 fields 17 to 20 follow: textGamma_, imageGamma_, sharpness_ and imageMono_. Each
         * is copied from the builder only when its builder bit is set and is written only when
         * non-zero.
         */
        private int textGamma_;
        /**
         * <code>int32 textGamma = 17;</code>
         */
        @Override
        public int getTextGamma() {
            return textGamma_;
        }

        public static final int IMAGEGAMMA_FIELD_NUMBER = 18;
        private int imageGamma_;
        @Override
        public int getImageGamma() {
            return imageGamma_;
        }

        public static final int SHARPNESS_FIELD_NUMBER = 19;
        private int sharpness_;
        @Override
        public int getSharpness() {
            return sharpness_;
        }

        public static final int IMAGEMONO_FIELD_NUMBER = 20;
        private int imageMono_;
        @Override
        public int getImageMono() {
            return imageMono_;
        }

        /**
         * Same three-state cache as in the list message. No field is required, so it settles on 1.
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
         * Writes the fields in ascending field-number order. Strings are skipped when empty and
         * numbers when zero, whichever form (String or ByteString) a string field holds. The three
         * font infos are written whenever their presence bit is set, and the unknown fields are
         * written last.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!GeneratedMessageV3.isStringEmpty(uniqueId_)) {
                GeneratedMessageV3.writeString(output, 1, uniqueId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(user_)) {
                GeneratedMessageV3.writeString(output, 2, user_);
            }
            if (!GeneratedMessageV3.isStringEmpty(dbId_)) {
                GeneratedMessageV3.writeString(output, 3, dbId_);
            }
            if (createdAt_ != 0L) {
                output.writeInt64(4, createdAt_);
            }
            if (updatedAt_ != 0L) {
                output.writeInt64(5, updatedAt_);
            }
            if (!GeneratedMessageV3.isStringEmpty(idString_)) {
                GeneratedMessageV3.writeString(output, 6, idString_);
            }
            if (modeType_ != 0) {
                output.writeInt32(7, modeType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(docThemeStyleType_)) {
                GeneratedMessageV3.writeString(output, 8, docThemeStyleType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(docThemeColorType_)) {
                GeneratedMessageV3.writeString(output, 9, docThemeColorType_);
            }
            // A present font info is written even if all of its own fields are default. In that
            // case it takes two bytes: tag 82 followed by length 0.
            if (((bitField0_ & 0x00000001) != 0)) {
                output.writeMessage(10, getDocThemeFontInfoEN());
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                output.writeMessage(11, getDocThemeFontInfoCN());
            }
            if (!GeneratedMessageV3.isStringEmpty(readerTextStyle_)) {
                GeneratedMessageV3.writeString(output, 12, readerTextStyle_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                output.writeMessage(13, getFallbackFontInfo());
            }
            if (themeVersion_ != 0) {
                output.writeInt32(14, themeVersion_);
            }
            if (themeStatus_ != 0) {
                output.writeInt32(15, themeStatus_);
            }
            if(emboldenLevel_ != 0){
                output.writeInt32(16, emboldenLevel_);
            }
            if(textGamma_ != 0) {
                output.writeInt32(17, textGamma_);
            }
            if(imageGamma_ != 0){
                output.writeInt32(18, imageGamma_);
            }
            if(sharpness_ != 0){
                output.writeInt32(19, sharpness_);
            }
            if(imageMono_ != 0){
                output.writeInt32(20, imageMono_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Must count exactly what writeTo writes, branch for branch, or the length prefixes in
         * enclosing messages would be wrong. The total is cached in memoizedSize, which holds -1
         * until the first call.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For
            // example, uniqueId "abc" costs 1 + 1 + 3 = 5 bytes.
            if (!GeneratedMessageV3.isStringEmpty(uniqueId_)) {
                size += GeneratedMessageV3.computeStringSize(1, uniqueId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(user_)) {
                size += GeneratedMessageV3.computeStringSize(2, user_);
            }
            if (!GeneratedMessageV3.isStringEmpty(dbId_)) {
                size += GeneratedMessageV3.computeStringSize(3, dbId_);
            }
            if (createdAt_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(4, createdAt_);
            }
            if (updatedAt_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(5, updatedAt_);
            }
            if (!GeneratedMessageV3.isStringEmpty(idString_)) {
                size += GeneratedMessageV3.computeStringSize(6, idString_);
            }
            if (modeType_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(7, modeType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(docThemeStyleType_)) {
                size += GeneratedMessageV3.computeStringSize(8, docThemeStyleType_);
            }
            if (!GeneratedMessageV3.isStringEmpty(docThemeColorType_)) {
                size += GeneratedMessageV3.computeStringSize(9, docThemeColorType_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(10, getDocThemeFontInfoEN());
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(11, getDocThemeFontInfoCN());
            }
            if (!GeneratedMessageV3.isStringEmpty(readerTextStyle_)) {
                size += GeneratedMessageV3.computeStringSize(12, readerTextStyle_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(13, getFallbackFontInfo());
            }
            if (themeVersion_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(14, themeVersion_);
            }
            if (themeStatus_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(15, themeStatus_);
            }
            // Field numbers 16 and up have tags of 128 or more, which take two varint bytes. So
            // emboldenLevel 3 costs 2 + 1 = 3 bytes, while themeVersion 3 costs 1 + 1 = 2. A
            // negative int32 is sign-extended and takes ten value bytes.
            if(emboldenLevel_ != 0){
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(16, emboldenLevel_);
            }
            if(textGamma_ != 0){
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(17, textGamma_);
            }
            if(imageGamma_ != 0){
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(18, imageGamma_);
            }
            if(sharpness_ != 0){
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(19, sharpness_);
            }
            if(imageMono_ != 0){
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(20, imageMono_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares each field through its getter, so the String and ByteString forms of the same
         * text compare equal. The font infos must agree on presence first and are compared by
         * value only when both are present.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DocThemeStyleDataProto)) {
                return super.equals(obj);
            }
            DocThemeStyleDataProto other = (DocThemeStyleDataProto) obj;

            if (!getUniqueId()
                    .equals(other.getUniqueId())) return false;
            if (!getUser()
                    .equals(other.getUser())) return false;
            if (!getDbId()
                    .equals(other.getDbId())) return false;
            if (getCreatedAt()
                    != other.getCreatedAt()) return false;
            if (getUpdatedAt()
                    != other.getUpdatedAt()) return false;
            if (!getIdString()
                    .equals(other.getIdString())) return false;
            if (getModeType()
                    != other.getModeType()) return false;
            if (!getDocThemeStyleType()
                    .equals(other.getDocThemeStyleType())) return false;
            if (!getDocThemeColorType()
                    .equals(other.getDocThemeColorType())) return false;
            if (hasDocThemeFontInfoEN() != other.hasDocThemeFontInfoEN()) return false;
            if (hasDocThemeFontInfoEN()) {
                if (!getDocThemeFontInfoEN()
                        .equals(other.getDocThemeFontInfoEN())) return false;
            }
            if (hasDocThemeFontInfoCN() != other.hasDocThemeFontInfoCN()) return false;
            if (hasDocThemeFontInfoCN()) {
                if (!getDocThemeFontInfoCN()
                        .equals(other.getDocThemeFontInfoCN())) return false;
            }
            if (!getReaderTextStyle()
                    .equals(other.getReaderTextStyle())) return false;
            if (hasFallbackFontInfo() != other.hasFallbackFontInfo()) return false;
            if (hasFallbackFontInfo()) {
                if (!getFallbackFontInfo()
                        .equals(other.getFallbackFontInfo())) return false;
            }
            if (getThemeVersion()
                    != other.getThemeVersion()) return false;
            if (getThemeStatus()
                    != other.getThemeStatus()) return false;
            if (getEmboldenLevel()
                    != other.getEmboldenLevel()) return false;
            if (getTextGamma() != other.getTextGamma()) return false;
            if (getImageGamma() != other.getImageGamma()) return false;
            if (getSharpness() != other.getSharpness()) return false;
            if (getImageMono() != other.getImageMono()) return false;
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        /**
         * Every scalar and string field is mixed in, even at its default value; the font infos are
         * mixed in only when present. Each step is hash = 37 × hash + fieldNumber, then hash = 53
         * × hash + valueHash, with longs reduced by Internal.hashLong. A memoizedHashCode of 0
         * means no hash is stored yet.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getUniqueId().hashCode();
            hash = (37 * hash) + USER_FIELD_NUMBER;
            hash = (53 * hash) + getUser().hashCode();
            hash = (37 * hash) + DBID_FIELD_NUMBER;
            hash = (53 * hash) + getDbId().hashCode();
            hash = (37 * hash) + CREATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getCreatedAt());
            hash = (37 * hash) + UPDATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                    getUpdatedAt());
            hash = (37 * hash) + IDSTRING_FIELD_NUMBER;
            hash = (53 * hash) + getIdString().hashCode();
            hash = (37 * hash) + MODETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getModeType();
            hash = (37 * hash) + DOCTHEMESTYLETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getDocThemeStyleType().hashCode();
            hash = (37 * hash) + DOCTHEMECOLORTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getDocThemeColorType().hashCode();
            if (hasDocThemeFontInfoEN()) {
                hash = (37 * hash) + DOCTHEMEFONTINFOEN_FIELD_NUMBER;
                hash = (53 * hash) + getDocThemeFontInfoEN().hashCode();
            }
            if (hasDocThemeFontInfoCN()) {
                hash = (37 * hash) + DOCTHEMEFONTINFOCN_FIELD_NUMBER;
                hash = (53 * hash) + getDocThemeFontInfoCN().hashCode();
            }
            hash = (37 * hash) + READERTEXTSTYLE_FIELD_NUMBER;
            hash = (53 * hash) + getReaderTextStyle().hashCode();
            if (hasFallbackFontInfo()) {
                hash = (37 * hash) + FALLBACKFONTINFO_FIELD_NUMBER;
                hash = (53 * hash) + getFallbackFontInfo().hashCode();
            }
            hash = (37 * hash) + THEMEVERSION_FIELD_NUMBER;
            hash = (53 * hash) + getThemeVersion();
            hash = (37 * hash) + THEMESTATUS_FIELD_NUMBER;
            hash = (53 * hash) + getThemeStatus();
            hash = (37 * hash) + EMBOLDENLEVEL_FIELD_NUMBER;
            hash = (53 * hash) + getEmboldenLevel();
            hash = (37 * hash) + TEXTGAMMA_FIELD_NUMBER;
            hash = (53 * hash) + getTextGamma();
            hash = (37 * hash) + IMAGEGAMMA_FIELD_NUMBER;
            hash = (53 * hash) + getImageGamma();
            hash = (37 * hash) + SHARPNESS_FIELD_NUMBER;
            hash = (53 * hash) + getSharpness();
            hash = (37 * hash) + IMAGEMONO_FIELD_NUMBER;
            hash = (53 * hash) + getImageMono();
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The parse overloads behave as in the list message: all of them go through PARSER, and
         * the stream forms unwrap IOExceptions.
         */
        public static DocThemeStyleDataProto parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DocThemeStyleDataProto parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DocThemeStyleDataProto parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DocThemeStyleDataProto parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DocThemeStyleDataProto parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DocThemeStyleDataProto parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DocThemeStyleDataProto parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static DocThemeStyleDataProto parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static DocThemeStyleDataProto parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static DocThemeStyleDataProto parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static DocThemeStyleDataProto parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static DocThemeStyleDataProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * As with the list, DEFAULT_INSTANCE.toBuilder takes its first branch and returns an empty
         * Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(DocThemeStyleDataProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * A non-default message is merged into a new Builder. The merge copies only non-empty
         * strings, non-zero numbers and present font infos, which is all the content the message
         * carries on the wire.
         */
        @Override
        public Builder toBuilder() {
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
         * Protobuf type {@code DocThemeStyleDataProto}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                DocThemeStyleDataProtoOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return DocThemeStyleData.internal_static_DocThemeStyleDataProto_descriptor;
            }

            @Override
            public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return DocThemeStyleData.internal_static_DocThemeStyleDataProto_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                DocThemeStyleDataProto.class, DocThemeStyleDataProto.Builder.class);
            }

            // Construct using DocThemeStyleDataProto.newBuilder()
            public Builder() {
                // Both constructors end with this call, so the optional eager setup happens
                // whether or not a parent is given.
                maybeForceBuilderInitialization();
            }

            public Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * Creates the three font-info field builders up front only when the runtime flag
             * alwaysUseFieldBuilders is set. Otherwise they are created lazily, on the first
             * nested edit or parse.
             */
            public final void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getDocThemeFontInfoENFieldBuilder();
                    getDocThemeFontInfoCNFieldBuilder();
                    getFallbackFontInfoFieldBuilder();
                }
            }
            /**
             * Resets every field to its default and disposes the font-info field builders,
             * detaching them from this builder. Setting bitField0_ to 0 drops all builder bits, so
             * a following buildPartial copies nothing.
             */
            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                uniqueId_ = "";

                user_ = "";

                dbId_ = "";

                createdAt_ = 0L;

                updatedAt_ = 0L;

                idString_ = "";

                modeType_ = 0;

                docThemeStyleType_ = "";

                docThemeColorType_ = "";

                docThemeFontInfoEN_ = null;
                if (docThemeFontInfoENBuilder_ != null) {
                    docThemeFontInfoENBuilder_.dispose();
                    docThemeFontInfoENBuilder_ = null;
                }
                docThemeFontInfoCN_ = null;
                if (docThemeFontInfoCNBuilder_ != null) {
                    docThemeFontInfoCNBuilder_.dispose();
                    docThemeFontInfoCNBuilder_ = null;
                }
                readerTextStyle_ = "";

                fallbackFontInfo_ = null;
                if (fallbackFontInfoBuilder_ != null) {
                    fallbackFontInfoBuilder_.dispose();
                    fallbackFontInfoBuilder_ = null;
                }
                themeVersion_ = 0;

                themeStatus_ = 0;

                // For field 16 the builder's field is named emboldenLevel, without the trailing
                // underscore. buildPartial0, mergeFrom and the accessors all use that name.
                emboldenLevel = 0;
                textGamma_ = 0;
                imageGamma_ = 0;
                sharpness_ = 0;
                imageMono_ = 0;
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return DocThemeStyleData.internal_static_DocThemeStyleDataProto_descriptor;
            }

            @Override
            public DocThemeStyleDataProto getDefaultInstanceForType() {
                return DocThemeStyleDataProto.getDefaultInstance();
            }

            /**
             * No field is required, so build returns the same message buildPartial would.
             */
            @Override
            public DocThemeStyleDataProto build() {
                DocThemeStyleDataProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * When no builder bit is set, every field is still at its default. The new message
             * then keeps its initializer values and the copy step is skipped.
             */
            @Override
            public DocThemeStyleDataProto buildPartial() {
                DocThemeStyleDataProto result = new DocThemeStyleDataProto(this);
                if (bitField0_ != 0) { buildPartial0(result); }
                onBuilt();
                return result;
            }

            /**
             * Builder bits are one per field, bit n-1 for field n, from 0x1 for uniqueId to
             * 0x80000 for imageMono. Only fields whose bit is set are copied; the rest stay at the
             * message's defaults. Example: field 10 uses builder bit 1 << 9 = 0x200.
             */
            public final void buildPartial0(DocThemeStyleDataProto result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.uniqueId_ = uniqueId_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.user_ = user_;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.dbId_ = dbId_;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.createdAt_ = createdAt_;
                }
                if (((from_bitField0_ & 0x00000010) != 0)) {
                    result.updatedAt_ = updatedAt_;
                }
                if (((from_bitField0_ & 0x00000020) != 0)) {
                    result.idString_ = idString_;
                }
                if (((from_bitField0_ & 0x00000040) != 0)) {
                    result.modeType_ = modeType_;
                }
                if (((from_bitField0_ & 0x00000080) != 0)) {
                    result.docThemeStyleType_ = docThemeStyleType_;
                }
                if (((from_bitField0_ & 0x00000100) != 0)) {
                    result.docThemeColorType_ = docThemeColorType_;
                }
                // The message uses its own, denser presence bits, and only for the font infos.
                // Builder bits 0x200, 0x400 and 0x1000 become message bits 0x1, 0x2 and 0x4.
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000200) != 0)) {
                    // The value comes from the field builder when one exists, because the plain
                    // field is null in that case.
                    result.docThemeFontInfoEN_ = docThemeFontInfoENBuilder_ == null
                            ? docThemeFontInfoEN_
                            : docThemeFontInfoENBuilder_.build();
                    to_bitField0_ |= 0x00000001;
                }
                if (((from_bitField0_ & 0x00000400) != 0)) {
                    result.docThemeFontInfoCN_ = docThemeFontInfoCNBuilder_ == null
                            ? docThemeFontInfoCN_
                            : docThemeFontInfoCNBuilder_.build();
                    to_bitField0_ |= 0x00000002;
                }
                if (((from_bitField0_ & 0x00000800) != 0)) {
                    result.readerTextStyle_ = readerTextStyle_;
                }
                if (((from_bitField0_ & 0x00001000) != 0)) {
                    result.fallbackFontInfo_ = fallbackFontInfoBuilder_ == null
                            ? fallbackFontInfo_
                            : fallbackFontInfoBuilder_.build();
                    to_bitField0_ |= 0x00000004;
                }
                if (((from_bitField0_ & 0x00002000) != 0)) {
                    result.themeVersion_ = themeVersion_;
                }
                if (((from_bitField0_ & 0x00004000) != 0)) {
                    result.themeStatus_ = themeStatus_;
                }
                if(((from_bitField0_ & 0x00008000) != 0)){
                    result.emboldenLevel_ = emboldenLevel;
                }
                if(((from_bitField0_ & 0x00010000) != 0)){
                    result.textGamma_ = textGamma_;
                }
                if(((from_bitField0_ & 0x00020000) != 0)){
                    result.imageGamma_ = imageGamma_;
                }
                if(((from_bitField0_ & 0x00040000) != 0)){
                    result.sharpness_ = sharpness_;
                }
                if(((from_bitField0_ & 0x00080000) != 0)){
                    result.imageMono_ = imageMono_;
                }
                // OR rather than plain assignment keeps any bits already in result, which starts
                // at 0 here.
                result.bitField0_ |= to_bitField0_;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                // A message of the same type uses the typed merge below; any other message goes
                // through the descriptor-based merge of the superclass.
                if (other instanceof DocThemeStyleDataProto) {
                    return mergeFrom((DocThemeStyleDataProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * proto3 merge rules: a non-empty string or non-zero number in other overwrites this
             * builder's value, while empty or zero values leave it unchanged, and present font
             * infos are merged field by field. Example: with themeVersion 3 here, other's 0 keeps
             * 3 and other's 7 gives 7. A merge from the default instance returns at once.
             */
            public Builder mergeFrom(DocThemeStyleDataProto other) {
                if (other == DocThemeStyleDataProto.getDefaultInstance()) return this;
                if (!other.getUniqueId().isEmpty()) {
                    // Copies the stored object as it is, String or ByteString, so no decoding or
                    // encoding happens. The getter call above served only the emptiness test.
                    uniqueId_ = other.uniqueId_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                if (!other.getUser().isEmpty()) {
                    user_ = other.user_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                if (!other.getDbId().isEmpty()) {
                    dbId_ = other.dbId_;
                    bitField0_ |= 0x00000004;
                    onChanged();
                }
                // Numbers go through their setters, which also set the builder bit and call
                // onChanged.
                if (other.getCreatedAt() != 0L) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0L) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (!other.getIdString().isEmpty()) {
                    idString_ = other.idString_;
                    bitField0_ |= 0x00000020;
                    onChanged();
                }
                if (other.getModeType() != 0) {
                    setModeType(other.getModeType());
                }
                if (!other.getDocThemeStyleType().isEmpty()) {
                    docThemeStyleType_ = other.docThemeStyleType_;
                    bitField0_ |= 0x00000080;
                    onChanged();
                }
                if (!other.getDocThemeColorType().isEmpty()) {
                    docThemeColorType_ = other.docThemeColorType_;
                    bitField0_ |= 0x00000100;
                    onChanged();
                }
                // A present font info is merged into any existing value rather than replacing it;
                // mergeDocThemeFontInfoEN decides how.
                if (other.hasDocThemeFontInfoEN()) {
                    mergeDocThemeFontInfoEN(other.getDocThemeFontInfoEN());
                }
                if (other.hasDocThemeFontInfoCN()) {
                    mergeDocThemeFontInfoCN(other.getDocThemeFontInfoCN());
                }
                if (!other.getReaderTextStyle().isEmpty()) {
                    readerTextStyle_ = other.readerTextStyle_;
                    bitField0_ |= 0x00000800;
                    onChanged();
                }
                if (other.hasFallbackFontInfo()) {
                    mergeFallbackFontInfo(other.getFallbackFontInfo());
                }
                if (other.getThemeVersion() != 0) {
                    setThemeVersion(other.getThemeVersion());
                }
                if (other.getThemeStatus() != 0) {
                    setThemeStatus(other.getThemeStatus());
                }
                if(other.getEmboldenLevel() != 0){
                    setEmboldenLevel(other.getEmboldenLevel());
                }
                if(other.getTextGamma() != 0){
                    setTextGamma(other.getTextGamma());
                }
                if(other.getImageGamma() != 0){
                    setImageGamma(other.getImageGamma());
                }
                if(other.getSharpness() != 0){
                    setSharpness(other.getSharpness());
                }
                if(other.getImageMono() != 0){
                    setImageMono(other.getImageMono());
                }
                // other's unknown fields are merged too, and onChanged fires even when nothing
                // else changed.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads tag after tag until the input ends. Each tag is fieldNumber << 3 | wireType,
             * so strings and nested messages (wire type 2) use 10, 18, 26 and so on, and varints
             * (wire type 0) use 32, 40, 56 and so on. When a field appears twice, the last scalar
             * or string wins, while a nested message is merged.
             */
            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // A null registry is rejected before any bytes are read.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8, so the stored
                                // String is valid text. Each read sets the field's builder bit,
                                // even for an empty value.
                                uniqueId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            case 18: {
                                user_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 18
                            case 26: {
                                dbId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 26
                            case 32: {
                                // Tag 32 is field 4 read as a varint: 4 << 3 | 0 = 32.
                                createdAt_ = input.readInt64();
                                bitField0_ |= 0x00000008;
                                break;
                            } // case 32
                            case 40: {
                                updatedAt_ = input.readInt64();
                                bitField0_ |= 0x00000010;
                                break;
                            } // case 40
                            case 50: {
                                idString_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000020;
                                break;
                            } // case 50
                            case 56: {
                                modeType_ = input.readInt32();
                                bitField0_ |= 0x00000040;
                                break;
                            } // case 56
                            case 66: {
                                docThemeStyleType_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000080;
                                break;
                            } // case 66
                            case 74: {
                                docThemeColorType_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000100;
                                break;
                            } // case 74
                            case 82: {
                                // Parses straight into the nested field builder, creating it if
                                // needed. A second tag 82 therefore merges into the first font
                                // info instead of replacing it.
                                input.readMessage(
                                        getDocThemeFontInfoENFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                bitField0_ |= 0x00000200;
                                break;
                            } // case 82
                            case 90: {
                                // Tag 90 is field 11 as a length-delimited message (11 << 3 | 2),
                                // merged the same way as field 10.
                                input.readMessage(
                                        getDocThemeFontInfoCNFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                bitField0_ |= 0x00000400;
                                break;
                            } // case 90
                            case 98: {
                                readerTextStyle_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000800;
                                break;
                            } // case 98
                            case 106: {
                                // Tag 106 is field 13 (13 << 3 | 2), handled in the same way as
                                // the other two font-info fields.
                                input.readMessage(
                                        getFallbackFontInfoFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                bitField0_ |= 0x00001000;
                                break;
                            } // case 106
                            case 112: {
                                themeVersion_ = input.readInt32();
                                bitField0_ |= 0x00002000;
                                break;
                            } // case 112
                            case 120: {
                                themeStatus_ = input.readInt32();
                                bitField0_ |= 0x00004000;
                                break;
                            } // case 120
                            // Tag 128 is field 16 as a varint: 16 << 3 | 0 = 128. The value goes
                            // into the builder field named emboldenLevel.
                            case 128: {
                                emboldenLevel = input.readInt32();
                                bitField0_ |= 0x00008000;
                                break;
                            } // case 128
                            case 136: {
                                textGamma_ = input.readInt32();
                                bitField0_ |= 0x00010000;
                                break;
                            } // case 136
                            // Tags 144, 152 and 160 are fields 18, 19 and 20 as varints, each
                            // setting its own builder bit.
                            case 144:{
                                imageGamma_ = input.readInt32();
                                bitField0_ |= 0x00020000;
                                break;
                            }
                            case 152:{
                                sharpness_ = input.readInt32();
                                bitField0_ |= 0x00040000;
                                break;
                            }
                            case 160:{
                                imageMono_ = input.readInt32();
                                bitField0_ |= 0x00080000;
                                break;
                            }
                            default: {
                                // Unrecognized tags are kept as unknown fields and written back by
                                // writeTo. A false return marks an end-group tag, which ends this
                                // message.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // When a parse error has an IOException as its cause, that cause is rethrown.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even when parsing fails, so listeners are told about the fields read
                    // before the error.
                    onChanged();
                } // finally
                return this;
            }
            /**
             * One bit per field, bit n-1 for field n. Setters, getXBuilder methods and parse steps
             * set a bit, the matching clear method clears it, and buildPartial0 copies only fields
             * whose bit is set.
             */
            public int bitField0_;

            /**
             * Builder-side dual storage, not volatile. setUniqueId stores a String, while
             * setUniqueIdBytes and parsing store a String or a ByteString as received.
             */
            public Object uniqueId_ = "";
            /**
             * <code>string uniqueId = 1;</code>
             */
            public String getUniqueId() {
                // Decodes a stored ByteString once and caches the resulting String in place.
                Object ref = uniqueId_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    uniqueId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string uniqueId = 1;</code>
             */
            public com.google.protobuf.ByteString
            getUniqueIdBytes() {
                // Encodes a stored String once and caches the resulting ByteString in place.
                Object ref = uniqueId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    uniqueId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string uniqueId = 1;</code>
             */
            public Builder setUniqueId(
                    String value) {
                // Null is rejected. An empty string is allowed and counts as unset on the wire,
                // although it still sets the builder bit.
                if (value == null) {
                    throw new NullPointerException();
                }
                uniqueId_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>string uniqueId = 1;</code>
             */
            public Builder clearUniqueId() {
                // Resets the field to the default instance's value, the empty string, and clears
                // bit 0x1.
                uniqueId_ = getDefaultInstance().getUniqueId();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            /**
             * <code>string uniqueId = 1;</code>
             */
            public Builder setUniqueIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // checkByteStringIsUtf8 rejects bytes that are not valid UTF-8, so getUniqueId can
                // later decode them without loss.
                checkByteStringIsUtf8(value);
                uniqueId_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 2. Its accessors below follow uniqueId_, using bit 0x2.
             */
            public Object user_ = "";
            /**
             * <code>string user = 2;</code>
             */
            public String getUser() {
                Object ref = user_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    user_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string user = 2;</code>
             */
            public com.google.protobuf.ByteString
            getUserBytes() {
                Object ref = user_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    user_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUser(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                user_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder clearUser() {
                // Resets the field to the empty default and clears bit 0x2.
                user_ = getDefaultInstance().getUser();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUserBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Invalid UTF-8 is rejected before the bytes are stored.
                checkByteStringIsUtf8(value);
                user_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 3, using bit 0x4.
             */
            public Object dbId_ = "";
            /**
             * <code>string dbId = 3;</code>
             */
            public String getDbId() {
                Object ref = dbId_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    dbId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string dbId = 3;</code>
             */
            public com.google.protobuf.ByteString
            getDbIdBytes() {
                Object ref = dbId_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    dbId_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string dbId = 3;</code>
             */
            public Builder setDbId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                dbId_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }
            /**
             * <code>string dbId = 3;</code>
             */
            public Builder clearDbId() {
                dbId_ = getDefaultInstance().getDbId();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
                return this;
            }
            /**
             * <code>string dbId = 3;</code>
             */
            public Builder setDbIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check keeps getDbId able to decode these bytes later.
                checkByteStringIsUtf8(value);
                dbId_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            /**
             * int64 field 4, using bit 0x8. setCreatedAt accepts any long, including 0; with 0 the
             * bit is still set, but writeTo leaves the field out.
             */
            public long createdAt_ ;
            /**
             * <code>int64 createdAt = 4;</code>
             */
            @Override
            public long getCreatedAt() {
                return createdAt_;
            }
            /**
             * <code>int64 createdAt = 4;</code>
             */
            public Builder setCreatedAt(long value) {

                createdAt_ = value;
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }
            /**
             * <code>int64 createdAt = 4;</code>
             */
            public Builder clearCreatedAt() {
                // The bit is cleared and the value reset before onChanged, so listeners see the
                // field already reset.
                bitField0_ = (bitField0_ & ~0x00000008);
                createdAt_ = 0L;
                onChanged();
                return this;
            }

            /**
             * int64 field 5, using bit 0x10, with the same setter and clear pattern as createdAt_.
             */
            public long updatedAt_ ;
            /**
             * <code>int64 updatedAt = 5;</code>
             */
            @Override
            public long getUpdatedAt() {
                return updatedAt_;
            }
            /**
             * <code>int64 updatedAt = 5;</code>
             */
            public Builder setUpdatedAt(long value) {

                updatedAt_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }
            /**
             * <code>int64 updatedAt = 5;</code>
             */
            public Builder clearUpdatedAt() {
                bitField0_ = (bitField0_ & ~0x00000010);
                updatedAt_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 6, using bit 0x20.
             */
            public Object idString_ = "";
            /**
             * <code>string idString = 6;</code>
             */
            public String getIdString() {
                Object ref = idString_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    idString_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string idString = 6;</code>
             */
            public com.google.protobuf.ByteString
            getIdStringBytes() {
                Object ref = idString_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    idString_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string idString = 6;</code>
             */
            public Builder setIdString(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                idString_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }
            /**
             * <code>string idString = 6;</code>
             */
            public Builder clearIdString() {
                idString_ = getDefaultInstance().getIdString();
                bitField0_ = (bitField0_ & ~0x00000020);
                onChanged();
                return this;
            }
            /**
             * <code>string idString = 6;</code>
             */
            public Builder setIdStringBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check keeps getIdString able to decode these bytes later.
                checkByteStringIsUtf8(value);
                idString_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }

            /**
             * int32 field 7, using bit 0x40. Any value is accepted, and 0 is dropped only when the
             * message is written.
             */
            public int modeType_ ;
            /**
             * <code>int32 modeType = 7;</code>
             */
            @Override
            public int getModeType() {
                return modeType_;
            }
            /**
             * <code>int32 modeType = 7;</code>
             */
            public Builder setModeType(int value) {

                modeType_ = value;
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }
            /**
             * <code>int32 modeType = 7;</code>
             */
            public Builder clearModeType() {
                bitField0_ = (bitField0_ & ~0x00000040);
                modeType_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 8, using bit 0x80.
             */
            public Object docThemeStyleType_ = "";
            /**
             * <code>string docThemeStyleType = 8;</code>
             */
            public String getDocThemeStyleType() {
                Object ref = docThemeStyleType_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    docThemeStyleType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string docThemeStyleType = 8;</code>
             */
            public com.google.protobuf.ByteString
            getDocThemeStyleTypeBytes() {
                Object ref = docThemeStyleType_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    docThemeStyleType_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string docThemeStyleType = 8;</code>
             */
            public Builder setDocThemeStyleType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                docThemeStyleType_ = value;
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }
            /**
             * <code>string docThemeStyleType = 8;</code>
             */
            public Builder clearDocThemeStyleType() {
                docThemeStyleType_ = getDefaultInstance().getDocThemeStyleType();
                bitField0_ = (bitField0_ & ~0x00000080);
                onChanged();
                return this;
            }
            /**
             * <code>string docThemeStyleType = 8;</code>
             */
            public Builder setDocThemeStyleTypeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check keeps the later decode in getDocThemeStyleType lossless.
                checkByteStringIsUtf8(value);
                docThemeStyleType_ = value;
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }

            /**
             * Builder storage for field 9, using bit 0x100.
             */
            public Object docThemeColorType_ = "";
            /**
             * <code>string docThemeColorType = 9;</code>
             */
            public String getDocThemeColorType() {
                Object ref = docThemeColorType_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    docThemeColorType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string docThemeColorType = 9;</code>
             */
            public com.google.protobuf.ByteString
            getDocThemeColorTypeBytes() {
                Object ref = docThemeColorType_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    docThemeColorType_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string docThemeColorType = 9;</code>
             */
            public Builder setDocThemeColorType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                docThemeColorType_ = value;
                bitField0_ |= 0x00000100;
                onChanged();
                return this;
            }
            /**
             * <code>string docThemeColorType = 9;</code>
             */
            public Builder clearDocThemeColorType() {
                docThemeColorType_ = getDefaultInstance().getDocThemeColorType();
                bitField0_ = (bitField0_ & ~0x00000100);
                onChanged();
                return this;
            }
            /**
             * <code>string docThemeColorType = 9;</code>
             */
            public Builder setDocThemeColorTypeBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check keeps the later decode in getDocThemeColorType lossless.
                checkByteStringIsUtf8(value);
                docThemeColorType_ = value;
                bitField0_ |= 0x00000100;
                onChanged();
                return this;
            }

            /**
             * Plain value, used until the field builder exists; after that it is null and
             * docThemeFontInfoENBuilder_ holds the value. Presence is bit 0x200.
             */
            public DocThemeFontInfo.DocThemeFontInfoProto docThemeFontInfoEN_;
            public com.google.protobuf.SingleFieldBuilderV3<
                    DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder> docThemeFontInfoENBuilder_;
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            @Override
            public boolean hasDocThemeFontInfoEN() {
                // True once the field was set, merged, parsed or asked for its builder, even if
                // the value equals the default.
                return ((bitField0_ & 0x00000200) != 0);
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            public DocThemeFontInfo.DocThemeFontInfoProto getDocThemeFontInfoEN() {
                // Reads from whichever holder is active, and falls back to the default instance
                // when nothing is set.
                if (docThemeFontInfoENBuilder_ == null) {
                    return docThemeFontInfoEN_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoEN_;
                } else {
                    return docThemeFontInfoENBuilder_.getMessage();
                }
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            public Builder setDocThemeFontInfoEN(DocThemeFontInfo.DocThemeFontInfoProto value) {
                // Replaces any existing value and marks the field present. In plain mode null is
                // rejected here.
                if (docThemeFontInfoENBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    docThemeFontInfoEN_ = value;
                } else {
                    docThemeFontInfoENBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000200;
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            public Builder setDocThemeFontInfoEN(
                    DocThemeFontInfo.DocThemeFontInfoProto.Builder builderForValue) {
                // builderForValue is built at once, so later edits to it do not change this field.
                if (docThemeFontInfoENBuilder_ == null) {
                    docThemeFontInfoEN_ = builderForValue.build();
                } else {
                    docThemeFontInfoENBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000200;
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            public Builder mergeDocThemeFontInfoEN(DocThemeFontInfo.DocThemeFontInfoProto value) {
                // Merges field by field only when a non-default value is already present.
                // Otherwise value simply becomes the field, since merging into an empty or default
                // value gives the same result as replacing it.
                if (docThemeFontInfoENBuilder_ == null) {
                    if (((bitField0_ & 0x00000200) != 0) &&
                            docThemeFontInfoEN_ != null &&
                            docThemeFontInfoEN_ != DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance()) {
                        // getDocThemeFontInfoENBuilder sets bit 0x200 and moves the current value
                        // into a field builder, and mergeFrom then combines value into it.
                        getDocThemeFontInfoENBuilder().mergeFrom(value);
                    } else {
                        docThemeFontInfoEN_ = value;
                    }
                } else {
                    docThemeFontInfoENBuilder_.mergeFrom(value);
                }
                // After the sub-builder path the plain field is null, so this check sets the bit
                // only on the replace path; the sub-builder path has already set it through
                // getDocThemeFontInfoENBuilder.
                if (docThemeFontInfoEN_ != null) {
                    bitField0_ |= 0x00000200;
                    onChanged();
                }
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            public Builder clearDocThemeFontInfoEN() {
                // Clears presence, drops the plain value and disposes the field builder, so the
                // next use starts from scratch.
                bitField0_ = (bitField0_ & ~0x00000200);
                docThemeFontInfoEN_ = null;
                if (docThemeFontInfoENBuilder_ != null) {
                    docThemeFontInfoENBuilder_.dispose();
                    docThemeFontInfoENBuilder_ = null;
                }
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            public DocThemeFontInfo.DocThemeFontInfoProto.Builder getDocThemeFontInfoENBuilder() {
                // Marks the field present before returning its builder, because the caller may
                // fill it in place.
                bitField0_ |= 0x00000200;
                onChanged();
                return getDocThemeFontInfoENFieldBuilder().getBuilder();
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            @Override
            public DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getDocThemeFontInfoENOrBuilder() {
                // Returns the field builder's current message or builder view when one exists;
                // otherwise the plain value or the default instance.
                if (docThemeFontInfoENBuilder_ != null) {
                    return docThemeFontInfoENBuilder_.getMessageOrBuilder();
                } else {
                    return docThemeFontInfoEN_ == null ?
                            DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoEN_;
                }
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoEN = 10;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder>
            getDocThemeFontInfoENFieldBuilder() {
                // Seeds a new SingleFieldBuilderV3 with the current value, or the default, then
                // sets the plain field to null, so afterwards only the field builder holds the
                // value.
                if (docThemeFontInfoENBuilder_ == null) {
                    docThemeFontInfoENBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder>(
                            getDocThemeFontInfoEN(),
                            getParentForChildren(),
                            isClean());
                    docThemeFontInfoEN_ = null;
                }
                return docThemeFontInfoENBuilder_;
            }

            /**
             * Field 11, handled exactly like field 10 but with presence bit 0x400.
             */
            public DocThemeFontInfo.DocThemeFontInfoProto docThemeFontInfoCN_;
            public com.google.protobuf.SingleFieldBuilderV3<
                    DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder> docThemeFontInfoCNBuilder_;
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            @Override
            public boolean hasDocThemeFontInfoCN() {
                return ((bitField0_ & 0x00000400) != 0);
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            public DocThemeFontInfo.DocThemeFontInfoProto getDocThemeFontInfoCN() {
                if (docThemeFontInfoCNBuilder_ == null) {
                    return docThemeFontInfoCN_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoCN_;
                } else {
                    return docThemeFontInfoCNBuilder_.getMessage();
                }
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            public Builder setDocThemeFontInfoCN(DocThemeFontInfo.DocThemeFontInfoProto value) {
                if (docThemeFontInfoCNBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    docThemeFontInfoCN_ = value;
                } else {
                    docThemeFontInfoCNBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000400;
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            public Builder setDocThemeFontInfoCN(
                    DocThemeFontInfo.DocThemeFontInfoProto.Builder builderForValue) {
                if (docThemeFontInfoCNBuilder_ == null) {
                    docThemeFontInfoCN_ = builderForValue.build();
                } else {
                    docThemeFontInfoCNBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000400;
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            public Builder mergeDocThemeFontInfoCN(DocThemeFontInfo.DocThemeFontInfoProto value) {
                // Same merge rule as for field 10: a field-by-field merge only into a present,
                // non-default value, otherwise a plain replacement.
                if (docThemeFontInfoCNBuilder_ == null) {
                    if (((bitField0_ & 0x00000400) != 0) &&
                            docThemeFontInfoCN_ != null &&
                            docThemeFontInfoCN_ != DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance()) {
                        getDocThemeFontInfoCNBuilder().mergeFrom(value);
                    } else {
                        docThemeFontInfoCN_ = value;
                    }
                } else {
                    docThemeFontInfoCNBuilder_.mergeFrom(value);
                }
                if (docThemeFontInfoCN_ != null) {
                    bitField0_ |= 0x00000400;
                    onChanged();
                }
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            public Builder clearDocThemeFontInfoCN() {
                bitField0_ = (bitField0_ & ~0x00000400);
                docThemeFontInfoCN_ = null;
                if (docThemeFontInfoCNBuilder_ != null) {
                    docThemeFontInfoCNBuilder_.dispose();
                    docThemeFontInfoCNBuilder_ = null;
                }
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            public DocThemeFontInfo.DocThemeFontInfoProto.Builder getDocThemeFontInfoCNBuilder() {
                // Marks field 11 present before handing out its builder.
                bitField0_ |= 0x00000400;
                onChanged();
                return getDocThemeFontInfoCNFieldBuilder().getBuilder();
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            @Override
            public DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getDocThemeFontInfoCNOrBuilder() {
                if (docThemeFontInfoCNBuilder_ != null) {
                    return docThemeFontInfoCNBuilder_.getMessageOrBuilder();
                } else {
                    return docThemeFontInfoCN_ == null ?
                            DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : docThemeFontInfoCN_;
                }
            }
            /**
             * <code>.DocThemeFontInfoProto docThemeFontInfoCN = 11;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder>
            getDocThemeFontInfoCNFieldBuilder() {
                // Moves the field 11 value into a new field builder and sets the plain field to
                // null.
                if (docThemeFontInfoCNBuilder_ == null) {
                    docThemeFontInfoCNBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder>(
                            getDocThemeFontInfoCN(),
                            getParentForChildren(),
                            isClean());
                    docThemeFontInfoCN_ = null;
                }
                return docThemeFontInfoCNBuilder_;
            }

            /**
             * Builder storage for field 12, using bit 0x800.
             */
            public Object readerTextStyle_ = "";
            /**
             * <code>string readerTextStyle = 12;</code>
             */
            public String getReaderTextStyle() {
                Object ref = readerTextStyle_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    readerTextStyle_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string readerTextStyle = 12;</code>
             */
            public com.google.protobuf.ByteString
            getReaderTextStyleBytes() {
                Object ref = readerTextStyle_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    readerTextStyle_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string readerTextStyle = 12;</code>
             */
            public Builder setReaderTextStyle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                readerTextStyle_ = value;
                bitField0_ |= 0x00000800;
                onChanged();
                return this;
            }
            /**
             * <code>string readerTextStyle = 12;</code>
             */
            public Builder clearReaderTextStyle() {
                readerTextStyle_ = getDefaultInstance().getReaderTextStyle();
                bitField0_ = (bitField0_ & ~0x00000800);
                onChanged();
                return this;
            }
            /**
             * <code>string readerTextStyle = 12;</code>
             */
            public Builder setReaderTextStyleBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check keeps getReaderTextStyle able to decode these bytes later.
                checkByteStringIsUtf8(value);
                readerTextStyle_ = value;
                bitField0_ |= 0x00000800;
                onChanged();
                return this;
            }

            /**
             * Field 13, handled like the other two font infos, with presence bit 0x1000.
             */
            public DocThemeFontInfo.DocThemeFontInfoProto fallbackFontInfo_;
            public com.google.protobuf.SingleFieldBuilderV3<
                    DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder> fallbackFontInfoBuilder_;
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            @Override
            public boolean hasFallbackFontInfo() {
                return ((bitField0_ & 0x00001000) != 0);
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            public DocThemeFontInfo.DocThemeFontInfoProto getFallbackFontInfo() {
                if (fallbackFontInfoBuilder_ == null) {
                    return fallbackFontInfo_ == null ? DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : fallbackFontInfo_;
                } else {
                    return fallbackFontInfoBuilder_.getMessage();
                }
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            public Builder setFallbackFontInfo(DocThemeFontInfo.DocThemeFontInfoProto value) {
                if (fallbackFontInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    fallbackFontInfo_ = value;
                } else {
                    fallbackFontInfoBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00001000;
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            public Builder setFallbackFontInfo(
                    DocThemeFontInfo.DocThemeFontInfoProto.Builder builderForValue) {
                if (fallbackFontInfoBuilder_ == null) {
                    fallbackFontInfo_ = builderForValue.build();
                } else {
                    fallbackFontInfoBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00001000;
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            public Builder mergeFallbackFontInfo(DocThemeFontInfo.DocThemeFontInfoProto value) {
                // Same merge rule as the other font infos: merge into a present, non-default
                // value, otherwise replace.
                if (fallbackFontInfoBuilder_ == null) {
                    if (((bitField0_ & 0x00001000) != 0) &&
                            fallbackFontInfo_ != null &&
                            fallbackFontInfo_ != DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance()) {
                        getFallbackFontInfoBuilder().mergeFrom(value);
                    } else {
                        fallbackFontInfo_ = value;
                    }
                } else {
                    fallbackFontInfoBuilder_.mergeFrom(value);
                }
                if (fallbackFontInfo_ != null) {
                    bitField0_ |= 0x00001000;
                    onChanged();
                }
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            public Builder clearFallbackFontInfo() {
                bitField0_ = (bitField0_ & ~0x00001000);
                fallbackFontInfo_ = null;
                if (fallbackFontInfoBuilder_ != null) {
                    fallbackFontInfoBuilder_.dispose();
                    fallbackFontInfoBuilder_ = null;
                }
                onChanged();
                return this;
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            public DocThemeFontInfo.DocThemeFontInfoProto.Builder getFallbackFontInfoBuilder() {
                // Marks field 13 present before handing out its builder.
                bitField0_ |= 0x00001000;
                onChanged();
                return getFallbackFontInfoFieldBuilder().getBuilder();
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            @Override
            public DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder getFallbackFontInfoOrBuilder() {
                if (fallbackFontInfoBuilder_ != null) {
                    return fallbackFontInfoBuilder_.getMessageOrBuilder();
                } else {
                    return fallbackFontInfo_ == null ?
                            DocThemeFontInfo.DocThemeFontInfoProto.getDefaultInstance() : fallbackFontInfo_;
                }
            }
            /**
             * <code>.DocThemeFontInfoProto fallbackFontInfo = 13;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder>
            getFallbackFontInfoFieldBuilder() {
                // Moves the field 13 value into a new field builder and sets the plain field to
                // null.
                if (fallbackFontInfoBuilder_ == null) {
                    fallbackFontInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            DocThemeFontInfo.DocThemeFontInfoProto, DocThemeFontInfo.DocThemeFontInfoProto.Builder, DocThemeFontInfo.DocThemeFontInfoProtoOrBuilder>(
                            getFallbackFontInfo(),
                            getParentForChildren(),
                            isClean());
                    fallbackFontInfo_ = null;
                }
                return fallbackFontInfoBuilder_;
            }

            /**
             * int32 field 14, using bit 0x2000.
             */
            public int themeVersion_ ;
            /**
             * <code>int32 themeVersion = 14;</code>
             */
            @Override
            public int getThemeVersion() {
                return themeVersion_;
            }
            /**
             * <code>int32 themeVersion = 14;</code>
             */
            public Builder setThemeVersion(int value) {

                themeVersion_ = value;
                bitField0_ |= 0x00002000;
                onChanged();
                return this;
            }
            /**
             * <code>int32 themeVersion = 14;</code>
             */
            public Builder clearThemeVersion() {
                bitField0_ = (bitField0_ & ~0x00002000);
                themeVersion_ = 0;
                onChanged();
                return this;
            }

            /**
             * int32 field 15, using bit 0x4000.
             */
            public int themeStatus_ ;
            /**
             * <code>int32 themeStatus = 15;</code>
             */
            @Override
            public int getThemeStatus() {
                return themeStatus_;
            }
            /**
             * <code>int32 themeStatus = 15;</code>
             */
            public Builder setThemeStatus(int value) {

                themeStatus_ = value;
                bitField0_ |= 0x00004000;
                onChanged();
                return this;
            }
            /**
             * <code>int32 themeStatus = 15;</code>
             */
            public Builder clearThemeStatus() {
                bitField0_ = (bitField0_ & ~0x00004000);
                themeStatus_ = 0;
                onChanged();
                return this;
            }

            /**
             * int32 field 16, using bit 0x8000. Its name has no trailing underscore, unlike the
             * message field emboldenLevel_ it is copied into.
             */
            public int emboldenLevel;

            @Override
            public int getEmboldenLevel() {
                return emboldenLevel;
            }

            public Builder setEmboldenLevel(int value){
                emboldenLevel = value;
                bitField0_ |= 0x00008000;
                onChanged();
                return this;
            }

            public Builder clearEmboldenLevel(){
                bitField0_ = (bitField0_ & ~0x00008000);
                emboldenLevel = 0;
                onChanged();
                return this;
            }

            /**
             * int32 field 17, using bit 0x10000.
             */
            public int textGamma_;

            @Override
            public int getTextGamma() {
                return textGamma_;
            }

            public Builder setTextGamma(int value) {
                textGamma_ = value;
                bitField0_ |= 0x00010000;
                onChanged();
                return this;
            }

            public Builder clearTextGamma() {
                bitField0_ = (bitField0_ & ~0x00010000);
                textGamma_ = 0;
                onChanged();
                return this;
            }

            /**
             * int32 field 18, using bit 0x20000.
             */
            public int imageGamma_;

            @Override
            public int getImageGamma() {
                return imageGamma_;
            }

            public Builder setImageGamma(int value) {
                imageGamma_ = value;
                bitField0_ |= 0x00020000;
                onChanged();
                return this;
            }

            public Builder clearImageGamma() {
                bitField0_ = (bitField0_ & ~0x00020000);
                imageGamma_ = 0;
                onChanged();
                return this;
            }

            /**
             * int32 field 19, using bit 0x40000.
             */
            public int sharpness_;

            @Override
            public int getSharpness() {
                return sharpness_;
            }

            public Builder setSharpness(int value) {
                sharpness_ = value;
                bitField0_ |= 0x00040000;
                onChanged();
                return this;
            }

            public Builder clearSharpness() {
                bitField0_ = (bitField0_ & ~0x00040000);
                sharpness_ = 0;
                onChanged();
                return this;
            }

            /**
             * int32 field 20, using bit 0x80000, the highest bit this builder uses.
             */
            public int imageMono_;

            @Override
            public int getImageMono() {
                return imageMono_;
            }

            public Builder setImageMono(int value) {
                imageMono_ = value;
                bitField0_ |= 0x00080000;
                onChanged();
                return this;
            }

            public Builder clearImageMono() {
                bitField0_ = (bitField0_ & ~0x00080000);
                imageMono_ = 0;
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared empty record, returned by getDefaultInstance. mergeFrom and toBuilder compare
         * against it by identity, and the font-info merges compare against the
         * DocThemeFontInfoProto default instance in the same way.
         */
        private static final DocThemeStyleDataProto DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new DocThemeStyleDataProto();
        }

        public static DocThemeStyleDataProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Parses by running the Builder's stream mergeFrom and returning buildPartial. There are
         * no required fields, so a finished read always yields a complete record.
         */
        private static final com.google.protobuf.Parser<DocThemeStyleDataProto>
                PARSER = new com.google.protobuf.AbstractParser<DocThemeStyleDataProto>() {
            @Override
            public DocThemeStyleDataProto parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                DocThemeStyleDataProto.Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Every failure carries the partly parsed record through setUnfinishedMessage.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (com.google.protobuf.UninitializedMessageException e) {
                    // A missing-field error becomes InvalidProtocolBufferException, so callers
                    // deal with one exception type.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    // A plain IOException is wrapped the same way, with the partial record
                    // attached.
                    throw new com.google.protobuf.InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        public static com.google.protobuf.Parser<DocThemeStyleDataProto> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<DocThemeStyleDataProto> getParserForType() {
            return PARSER;
        }

        @Override
        public DocThemeStyleDataProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

}

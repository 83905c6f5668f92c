package com.vallezo.android.sdk.reader.cbox.proto.generate;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Position {


    public static final com.google.protobuf.Descriptors.Descriptor
            descriptor;
    public static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    public static  com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.Descriptor
    getPositionDescriptor() {
        return descriptor;
    }

    public static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    getFieldAccessorTable() {
        return fieldAccessorTable;
    }

    public static  com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
    public interface PositionProtoOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>repeated int32 xpath = 1;</code>
         * @return A list containing the xpath.
         */
        java.util.List<Integer> getXpathList();
        /**
         * <code>repeated int32 xpath = 1;</code>
         * @return The count of xpath.
         */
        int getXpathCount();
        /**
         * <code>repeated int32 xpath = 1;</code>
         * @param index The index of the element to return.
         * @return The xpath at the given index.
         */
        int getXpath(int index);

        /**
         * <code>int32 nodePosition = 2;</code>
         * @return The nodePosition.
         */
        int getNodePosition();

        /**
         * <code>int32 textOffset = 3;</code>
         * @return The textOffset.
         */
        int getTextOffset();
    }
    public static final class PositionProto extends
            com.google.protobuf.GeneratedMessageV3 implements
            PositionProtoOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int XPATH_FIELD_NUMBER = 1;
        private Internal.IntList xpath_;
        public static final int NODEPOSITION_FIELD_NUMBER = 2;
        private int nodePosition_;
        public static final int TEXTOFFSET_FIELD_NUMBER = 3;
        private int textOffset_;

        private static final PositionProto DEFAULT_INSTANCE;
        private static final Parser<PositionProto> PARSER;
        static {
            DEFAULT_INSTANCE = new PositionProto();
            PARSER = new AbstractParser<PositionProto>() {
                @Override
                public PositionProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                    }

                    return builder.buildPartial();
                }
            };
        }

        // Use PositionProto.newBuilder() to construct.
        private PositionProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.xpath_ = GeneratedMessageV3.emptyIntList();
            this.nodePosition_ = 0;
            this.textOffset_ = 0;
        }
        private PositionProto() {
            this.xpath_ = com.google.protobuf.GeneratedMessageV3.emptyIntList();
        }

        @Override
        @SuppressWarnings({"unused"})
        public Object newInstance(
                UnusedPrivateParameter unused) {
            return new PositionProto();
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return getPositionDescriptor();
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return getFieldAccessorTable().ensureFieldAccessorsInitialized(
                    PositionProto.class, Builder.class);
        }

        /**
         * <code>repeated int32 xpath = 1;</code>
         * @return A list containing the xpath.
         */
        @Override
        public java.util.List<Integer>
        getXpathList() {
            return xpath_;
        }
        /**
         * <code>repeated int32 xpath = 1;</code>
         * @return The count of xpath.
         */
        public int getXpathCount() {
            return xpath_.size();
        }
        /**
         * <code>repeated int32 xpath = 1;</code>
         * @param index The index of the element to return.
         * @return The xpath at the given index.
         */
        public int getXpath(int index) {
            return xpath_.getInt(index);
        }
        private int xpathMemoizedSerializedSize = -1;

        /**
         * <code>int32 nodePosition = 2;</code>
         * @return The nodePosition.
         */
        @Override
        public int getNodePosition() {
            return nodePosition_;
        }

        /**
         * <code>int32 textOffset = 3;</code>
         * @return The textOffset.
         */
        @Override
        public int getTextOffset() {
            return textOffset_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (getXpathList().size() > 0) {
                output.writeUInt32NoTag(10);
                output.writeUInt32NoTag(xpathMemoizedSerializedSize);
            }
            for (int i = 0; i < xpath_.size(); i++) {
                output.writeInt32NoTag(xpath_.getInt(i));
            }
            if (nodePosition_ != 0) {
                output.writeInt32(2, nodePosition_);
            }
            if (textOffset_ != 0) {
                output.writeInt32(3, textOffset_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            {
                int dataSize = 0;
                for (int i = 0; i < xpath_.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream
                            .computeInt32SizeNoTag(xpath_.getInt(i));
                }
                size += dataSize;
                if (!getXpathList().isEmpty()) {  size += 1;
                    size += com.google.protobuf.CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                }
                xpathMemoizedSerializedSize = dataSize;
            }
            if (nodePosition_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(2, nodePosition_);
            }
            if (textOffset_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(3, textOffset_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PositionProto)) {
                return super.equals(obj);
            }
            PositionProto other = (PositionProto) obj;

            if (!getXpathList()
                    .equals(other.getXpathList())) {return false;}
            if (getNodePosition()
                    != other.getNodePosition()) {return false;}
            if (getTextOffset()
                    != other.getTextOffset()) {return false;}
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (getXpathCount() > 0) {
                hash = (37 * hash) + XPATH_FIELD_NUMBER;
                hash = (53 * hash) + getXpathList().hashCode();
            }
            hash = (37 * hash) + NODEPOSITION_FIELD_NUMBER;
            hash = (53 * hash) + getNodePosition();
            hash = (37 * hash) + TEXTOFFSET_FIELD_NUMBER;
            hash = (53 * hash) + getTextOffset();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static PositionProto parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static PositionProto parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static PositionProto parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static PositionProto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static PositionProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static PositionProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static PositionProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static PositionProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static PositionProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static PositionProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static PositionProto parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static PositionProto parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(PositionProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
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
         * Protobuf type {@code PositionProto}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                PositionProtoOrBuilder {
            public int bitField0_;

            public Internal.IntList xpath_ = emptyIntList();

            public int nodePosition_ ;

            public int textOffset_ ;

            public static final Descriptors.Descriptor
            getDescriptor() {
                return Position.getPositionDescriptor();
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return Position.getFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                PositionProto.class, Builder.class);
            }

            // Construct using PositionProto.newBuilder()
            public Builder() {
            }

            public Builder(
                    BuilderParent parent) {
                super(parent);
            }
            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                xpath_ = emptyIntList();
                nodePosition_ = 0;
                textOffset_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return getPositionDescriptor();
            }

            @Override
            public PositionProto getDefaultInstanceForType() {
                return PositionProto.getDefaultInstance();
            }

            @Override
            public PositionProto build() {
                PositionProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PositionProto buildPartial() {
                PositionProto result = new PositionProto(this);
                if (bitField0_ != 0) { buildPartial0(result); }
                onBuilt();
                return result;
            }

            public final void buildPartial0(PositionProto result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    xpath_.makeImmutable();
                    result.xpath_ = xpath_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.nodePosition_ = nodePosition_;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.textOffset_ = textOffset_;
                }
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
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof PositionProto) {
                    return mergeFrom((PositionProto)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PositionProto other) {
                if (other == PositionProto.getDefaultInstance()) {
                    return this;
                }
                if (!other.xpath_.isEmpty()) {
                    if (xpath_.isEmpty()) {
                        xpath_ = other.xpath_;
                        xpath_.makeImmutable();
                        bitField0_ |= 0x00000001;
                    } else {
                        ensureXpathIsMutable();
                        xpath_.addAll(other.xpath_);
                    }
                    onChanged();
                }
                if (other.getNodePosition() != 0) {
                    setNodePosition(other.getNodePosition());
                }
                if (other.getTextOffset() != 0) {
                    setTextOffset(other.getTextOffset());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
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
                            default: {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                            case 8: {
                                int v = input.readInt32();
                                ensureXpathIsMutable();
                                xpath_.addInt(v);
                                break;
                            } // case 8
                            case 10: {
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                ensureXpathIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    xpath_.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            } // case 10
                            case 16: {
                                nodePosition_ = input.readInt32();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 16
                            case 24: {
                                textOffset_ = input.readInt32();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 24
                        } // switch (tag)
                    }  // while
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                }  // finally
                return this;
            }

            public final void ensureXpathIsMutable() {
                if (!xpath_.isModifiable()) {
                    xpath_ = makeMutableCopy(xpath_);
                }
                bitField0_ |= 0x00000001;
            }
            /**
             * <code>repeated int32 xpath = 1;</code>
             * @return A list containing the xpath.
             */
            public java.util.List<Integer>
            getXpathList() {
                xpath_.makeImmutable();
                return xpath_;
            }
            /**
             * <code>repeated int32 xpath = 1;</code>
             * @return The count of xpath.
             */
            public int getXpathCount() {
                return xpath_.size();
            }
            /**
             * <code>repeated int32 xpath = 1;</code>
             * @param index The index of the element to return.
             * @return The xpath at the given index.
             */
            public int getXpath(int index) {
                return xpath_.getInt(index);
            }
            /**
             * <code>repeated int32 xpath = 1;</code>
             * @param index The index to set the value at.
             * @param value The xpath to set.
             * @return This builder for chaining.
             */
            public Builder setXpath(
                    int index, int value) {
                ensureXpathIsMutable();
                xpath_.setInt(index, value);
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>repeated int32 xpath = 1;</code>
             * @param value The xpath to add.
             * @return This builder for chaining.
             */
            public Builder addXpath(int value) {
                ensureXpathIsMutable();
                xpath_.addInt(value);
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>repeated int32 xpath = 1;</code>
             * @param values The xpath to add.
             * @return This builder for chaining.
             */
            public Builder addAllXpath(
                    Iterable<? extends Integer> values) {
                ensureXpathIsMutable();
                com.google.protobuf.AbstractMessageLite.Builder.addAll(
                        values, xpath_);
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>repeated int32 xpath = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearXpath() {
                xpath_ = emptyIntList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }

            /**
             * <code>int32 nodePosition = 2;</code>
             * @return The nodePosition.
             */
            @Override
            public int getNodePosition() {
                return nodePosition_;
            }
            /**
             * <code>int32 nodePosition = 2;</code>
             * @param value The nodePosition to set.
             * @return This builder for chaining.
             */
            public Builder setNodePosition(int value) {

                nodePosition_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>int32 nodePosition = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearNodePosition() {
                bitField0_ = (bitField0_ & ~0x00000002);
                nodePosition_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>int32 textOffset = 3;</code>
             * @return The textOffset.
             */
            @Override
            public int getTextOffset() {
                return textOffset_;
            }
            /**
             * <code>int32 textOffset = 3;</code>
             * @param value The textOffset to set.
             * @return This builder for chaining.
             */
            public Builder setTextOffset(int value) {

                textOffset_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }
            /**
             * <code>int32 textOffset = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearTextOffset() {
                bitField0_ = (bitField0_ & ~0x00000004);
                textOffset_ = 0;
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
        public static PositionProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        public static Parser<PositionProto> parser() {
            return PARSER;
        }

        @Override
        public Parser<PositionProto> getParserForType() {
            return PARSER;
        }
        @Override
        public PositionProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    static {
        final String[] descriptorData = {
                "\n" +
                        "\u000ePosition.proto\"H\n" +
                        "\r" +
                        "PositionProto\u0012\r\n" +
                        "\u0005xpath\u0018" +
                        "\u0001" +
                        " \u0003(\u0005\u0012\u0014\n\f" +
                        "nodePosition\u0018" +
                        "\u0002" +
                        " \u0001(\u0005\u0012\u0012\n\n" +
                        "textOffset\u0018" +
                        "\u0003" +
                        " \u0001(\u0005B4\n" +
                        "2com.vallezo.android.sdk.reader.cbox.proto.generateb\u0006proto3"
        };
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        descriptor = getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor,
                new String[] { "Xpath", "NodePosition", "TextOffset", });
    }
}

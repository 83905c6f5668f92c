package com.vallezo.android.sdk.reader.cbox.proto.generate;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Range {
    public static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u000bRange.proto\u001a\u000ePosition.proto\u001a\u000bTable.proto\"M\n\nRangeProto\u0012 \n\bposition\u0018\u0001 \u0001(\u000b2\u000e.PositionProto\u0012\u001d\n\u0005proto\u0018\u0002 \u0003(\u000b2\u000e.TableRowProto\"=\n\u000eRangeProtoList\u0012\u000f\n\u0007chapter\u0018\u0001 \u0001(\u0005\u0012\u001a\n\u0005proto\u0018\u0002 \u0003(\u000b2\u000b.RangeProtoB1\n/com.onyx.android.sdk.reader.cbox.proto.generateb\u0006proto3"}, new Descriptors.FileDescriptor[]{Position.getDescriptor(), Table.getDescriptor()});
    public static final Descriptors.Descriptor rangeProtoDescriptor = getDescriptor().getMessageTypes().get(0);
    public static final GeneratedMessageV3.FieldAccessorTable rangeProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(rangeProtoDescriptor, new String[]{"Position", "Proto"});
    public static final Descriptors.Descriptor rangeProtoListDescriptor = getDescriptor().getMessageTypes().get(1);
    public static final GeneratedMessageV3.FieldAccessorTable rangeProtoListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(rangeProtoListDescriptor, new String[]{"Chapter", "Proto"});

    static {
        Position.getDescriptor();
        Table.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.Descriptor getRangeProtoDescriptor() {
        return rangeProtoDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getRangeProtoFieldAccessorTable() {
        return rangeProtoFieldAccessorTable;
    }

    public static Descriptors.Descriptor getRangeProtoListDescriptor() {
        return rangeProtoListDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getRangeProtoListFieldAccessorTable() {
        return rangeProtoListFieldAccessorTable;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public interface RangeProtoOrBuilder extends MessageOrBuilder {
        Position.PositionProto getPosition();

        Position.PositionProtoOrBuilder getPositionOrBuilder();

        List<Table.TableRowProto> getProtoList();

        Table.TableRowProto getProto(int i);

        int getProtoCount();

        List<? extends Table.TableRowProtoOrBuilder> getProtoOrBuilderList();

        Table.TableRowProtoOrBuilder getProtoOrBuilder(int i);

        boolean hasPosition();
    }

    public interface RangeProtoListOrBuilder extends MessageOrBuilder {
        int getChapter();

        List<RangeProto> getProtoList();

        RangeProto getProto(int i);

        int getProtoCount();

        List<? extends RangeProtoOrBuilder> getProtoOrBuilderList();

        RangeProtoOrBuilder getProtoOrBuilder(int i);
    }

    public static final class RangeProto extends GeneratedMessageV3 implements RangeProtoOrBuilder {
        public static final int POSITION_FIELD_NUMBER = 1;
        public static final int PROTO_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private static final RangeProto DEFAULT_INSTANCE = new RangeProto();
        private static final Parser<RangeProto> PARSER = new AbstractParser<RangeProto>() {
            public RangeProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder builder = RangeProto.newBuilder();
                try {
                    builder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
        private int bitField0_;
        private Position.PositionProto position_;
        private List<Table.TableRowProto> proto_;
        private byte memoizedIsInitialized;

        private RangeProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private RangeProto() {
            this.memoizedIsInitialized = -1;
            this.proto_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Range.getRangeProtoDescriptor();
        }

        public static RangeProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static RangeProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static RangeProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static RangeProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static RangeProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RangeProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static RangeProto parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static RangeProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static RangeProto parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static RangeProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static RangeProto parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static RangeProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RangeProto rangeProto) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(rangeProto);
        }

        public static RangeProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RangeProto> parser() {
            return PARSER;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new RangeProto();
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Range.getRangeProtoFieldAccessorTable().ensureFieldAccessorsInitialized(RangeProto.class, Builder.class);
        }

        public boolean hasPosition() {
            return (this.bitField0_ & 1) != 0;
        }

        public Position.PositionProto getPosition() {
            return this.position_ == null ? Position.PositionProto.getDefaultInstance() : this.position_;
        }

        public Position.PositionProtoOrBuilder getPositionOrBuilder() {
            return this.position_ == null ? Position.PositionProto.getDefaultInstance() : this.position_;
        }

        public List<Table.TableRowProto> getProtoList() {
            return this.proto_;
        }

        public List<? extends Table.TableRowProtoOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        public int getProtoCount() {
            return this.proto_.size();
        }

        public Table.TableRowProto getProto(int i) {
            return this.proto_.get(i);
        }

        public Table.TableRowProtoOrBuilder getProtoOrBuilder(int i) {
            return this.proto_.get(i);
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputStream.writeMessage(1, getPosition());
            }
            for (int i = 0; i < this.proto_.size(); i++) {
                codedOutputStream.writeMessage(2, this.proto_.get(i));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int computeMessageSize = (this.bitField0_ & 1) != 0 ? 0 + CodedOutputStream.computeMessageSize(1, getPosition()) : 0;
            for (int i2 = 0; i2 < this.proto_.size(); i2++) {
                computeMessageSize += CodedOutputStream.computeMessageSize(2, this.proto_.get(i2));
            }
            int serializedSize = computeMessageSize + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RangeProto)) {
                return super.equals(obj);
            }
            RangeProto rangeProto = (RangeProto) obj;
            if (hasPosition() != rangeProto.hasPosition()) {
                return false;
            }
            return (!hasPosition() || getPosition().equals(rangeProto.getPosition())) && getProtoList().equals(rangeProto.getProtoList()) && getUnknownFields().equals(rangeProto.getUnknownFields());
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = getDescriptor().hashCode() + 779;
            if (hasPosition()) {
                hashCode = (((hashCode * 37) + 1) * 53) + getPosition().hashCode();
            }
            if (getProtoCount() > 0) {
                hashCode = (((hashCode * 37) + 2) * 53) + getProtoList().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public Parser<RangeProto> getParserForType() {
            return PARSER;
        }

        public RangeProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RangeProtoOrBuilder {
            public int bitField0_;
            public SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> positionBuilder_;
            public Position.PositionProto position_;
            public RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> protoBuilder_;
            public List<Table.TableRowProto> proto_;

            public Builder() {
                this.proto_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.proto_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Range.getRangeProtoDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Range.getRangeProtoFieldAccessorTable().ensureFieldAccessorsInitialized(RangeProto.class, Builder.class);
            }

            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getPositionFieldBuilder();
                    getProtoFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.position_ = null;
                SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.dispose();
                    this.positionBuilder_ = null;
                }
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.proto_ = Collections.emptyList();
                } else {
                    this.proto_ = null;
                    repeatedFieldBuilderV3.clear();
                }
                this.bitField0_ &= -3;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Range.getRangeProtoDescriptor();
            }

            public RangeProto getDefaultInstanceForType() {
                return RangeProto.getDefaultInstance();
            }

            public RangeProto build() {
                RangeProto buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public RangeProto buildPartial() {
                RangeProto rangeProto = new RangeProto(this);
                buildProtoList(rangeProto);
                if (this.bitField0_ != 0) {
                    copyPosition(rangeProto);
                }
                onBuilt();
                return rangeProto;
            }

            public final void copyPosition(RangeProto rangeProto) {
                int i;
                int i2 = this.bitField0_;
                if ((i2 & 1) != 0) {
                    SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                    rangeProto.position_ = singleFieldBuilderV3 == null ? this.position_ : singleFieldBuilderV3.build();
                    i = 1;
                } else {
                    i = 0;
                }
                rangeProto.bitField0_ |= i;
            }

            public final void buildProtoList(RangeProto rangeProto) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    rangeProto.proto_ = repeatedFieldBuilderV3.build();
                    return;
                }
                if ((this.bitField0_ & 2) != 0) {
                    this.proto_ = Collections.unmodifiableList(this.proto_);
                    this.bitField0_ &= -3;
                }
                rangeProto.proto_ = this.proto_;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof RangeProto) {
                    return mergeFrom((RangeProto) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(RangeProto rangeProto) {
                if (rangeProto == RangeProto.getDefaultInstance()) {
                    return this;
                }
                if (rangeProto.hasPosition()) {
                    mergePosition(rangeProto.getPosition());
                }
                if (this.protoBuilder_ == null) {
                    if (!rangeProto.proto_.isEmpty()) {
                        if (this.proto_.isEmpty()) {
                            this.proto_ = rangeProto.proto_;
                            this.bitField0_ &= -3;
                        } else {
                            ensureProtoIsMutable();
                            this.proto_.addAll(rangeProto.proto_);
                        }
                        onChanged();
                    }
                } else if (!rangeProto.proto_.isEmpty()) {
                    if (this.protoBuilder_.isEmpty()) {
                        this.protoBuilder_.dispose();
                        this.protoBuilder_ = null;
                        this.proto_ = rangeProto.proto_;
                        this.bitField0_ &= -3;
                        this.protoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getProtoFieldBuilder() : null;
                    } else {
                        this.protoBuilder_.addAllMessages(rangeProto.proto_);
                    }
                }
                mergeUnknownFields(rangeProto.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Objects.requireNonNull(extensionRegistryLite);
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                z = true;
                            } else if (readTag == 10) {
                                codedInputStream.readMessage(getPositionFieldBuilder().getBuilder(), extensionRegistryLite);
                                this.bitField0_ |= 1;
                            } else if (readTag != 18) {
                                if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    z = true;
                                }
                            } else {
                                Table.TableRowProto readMessage = codedInputStream.readMessage(Table.TableRowProto.parser(), extensionRegistryLite);
                                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                                if (repeatedFieldBuilderV3 == null) {
                                    ensureProtoIsMutable();
                                    this.proto_.add(readMessage);
                                } else {
                                    repeatedFieldBuilderV3.addMessage(readMessage);
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            public boolean hasPosition() {
                return (this.bitField0_ & 1) != 0;
            }

            public Position.PositionProto getPosition() {
                SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessage();
                }
                Position.PositionProto positionProto = this.position_;
                return positionProto == null ? Position.PositionProto.getDefaultInstance() : positionProto;
            }

            public Builder setPosition(Position.PositionProto positionProto) {
                SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(positionProto);
                    this.position_ = positionProto;
                } else {
                    singleFieldBuilderV3.setMessage(positionProto);
                }
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public Builder setPosition(Position.PositionProto.Builder builder) {
                SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.position_ = builder.build();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public Builder mergePosition(Position.PositionProto positionProto) {
                SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 1) == 0 || this.position_ == null || this.position_ == Position.PositionProto.getDefaultInstance()) {
                        this.position_ = positionProto;
                    } else {
                        getPositionBuilder().mergeFrom(positionProto);
                    }
                } else {
                    singleFieldBuilderV3.mergeFrom(positionProto);
                }
                if (this.position_ != null) {
                    this.bitField0_ |= 1;
                    onChanged();
                }
                return this;
            }

            public Builder clearPosition() {
                this.bitField0_ &= -2;
                this.position_ = null;
                SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.dispose();
                    this.positionBuilder_ = null;
                }
                onChanged();
                return this;
            }

            public Position.PositionProto.Builder getPositionBuilder() {
                this.bitField0_ |= 1;
                onChanged();
                return (Position.PositionProto.Builder) getPositionFieldBuilder().getBuilder();
            }

            public Position.PositionProtoOrBuilder getPositionOrBuilder() {
                SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> singleFieldBuilderV3 = this.positionBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return (Position.PositionProtoOrBuilder) singleFieldBuilderV3.getMessageOrBuilder();
                }
                Position.PositionProto positionProto = this.position_;
                return positionProto == null ? Position.PositionProto.getDefaultInstance() : positionProto;
            }

            public final SingleFieldBuilderV3<Position.PositionProto, Position.PositionProto.Builder, Position.PositionProtoOrBuilder> getPositionFieldBuilder() {
                if (this.positionBuilder_ == null) {
                    this.positionBuilder_ = new SingleFieldBuilderV3<>(getPosition(), getParentForChildren(), isClean());
                    this.position_ = null;
                }
                return this.positionBuilder_;
            }

            public final void ensureProtoIsMutable() {
                if ((this.bitField0_ & 2) == 0) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0_ |= 2;
                }
            }

            public List<Table.TableRowProto> getProtoList() {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(this.proto_) : repeatedFieldBuilderV3.getMessageList();
            }

            public int getProtoCount() {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? this.proto_.size() : repeatedFieldBuilderV3.getCount();
            }

            public Table.TableRowProto getProto(int i) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? this.proto_.get(i) : (Table.TableRowProto) repeatedFieldBuilderV3.getMessage(i);
            }

            public Builder setProto(int i, Table.TableRowProto tableRowProto) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(tableRowProto);
                    ensureProtoIsMutable();
                    this.proto_.set(i, tableRowProto);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, tableRowProto);
                }
                return this;
            }

            public Builder setProto(int i, Table.TableRowProto.Builder builder) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addProto(Table.TableRowProto tableRowProto) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(tableRowProto);
                    ensureProtoIsMutable();
                    this.proto_.add(tableRowProto);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(tableRowProto);
                }
                return this;
            }

            public Builder addProto(int i, Table.TableRowProto tableRowProto) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(tableRowProto);
                    ensureProtoIsMutable();
                    this.proto_.add(i, tableRowProto);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, tableRowProto);
                }
                return this;
            }

            public Builder addProto(Table.TableRowProto.Builder builder) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addProto(int i, Table.TableRowProto.Builder builder) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllProto(Iterable<? extends Table.TableRowProto> iterable) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.proto_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearProto() {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeProto(int i) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            public Table.TableRowProto.Builder getProtoBuilder(int i) {
                return (Table.TableRowProto.Builder) getProtoFieldBuilder().getBuilder(i);
            }

            public Table.TableRowProtoOrBuilder getProtoOrBuilder(int i) {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? this.proto_.get(i) : repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            public List<? extends Table.TableRowProtoOrBuilder> getProtoOrBuilderList() {
                RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(this.proto_);
            }

            public Table.TableRowProto.Builder addProtoBuilder() {
                return (Table.TableRowProto.Builder) getProtoFieldBuilder().addBuilder(Table.TableRowProto.getDefaultInstance());
            }

            public Table.TableRowProto.Builder addProtoBuilder(int i) {
                return (Table.TableRowProto.Builder) getProtoFieldBuilder().addBuilder(i, Table.TableRowProto.getDefaultInstance());
            }

            public List<Table.TableRowProto.Builder> getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }

            public final RepeatedFieldBuilderV3<Table.TableRowProto, Table.TableRowProto.Builder, Table.TableRowProtoOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0_ & 2) != 0, getParentForChildren(), isClean());
                    this.proto_ = null;
                }
                return this.protoBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFields(unknownFieldSet);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }
        }
    }

    public static final class RangeProtoList extends GeneratedMessageV3 implements RangeProtoListOrBuilder {
        public static final int CHAPTER_FIELD_NUMBER = 1;
        public static final int PROTO_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private static final RangeProtoList DEFAULT_INSTANCE = new RangeProtoList();
        private static final Parser<RangeProtoList> PARSER = new AbstractParser<RangeProtoList>() {
            public RangeProtoList parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder builder = RangeProtoList.newBuilder();
                try {
                    builder.mergeFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
        private int chapter_;
        private byte memoizedIsInitialized;
        private List<RangeProto> proto_;

        private RangeProtoList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.chapter_ = 0;
            this.memoizedIsInitialized = -1;
        }

        private RangeProtoList() {
            this.chapter_ = 0;
            this.memoizedIsInitialized = -1;
            this.proto_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Range.getRangeProtoListDescriptor();
        }

        public static RangeProtoList parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static RangeProtoList parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static RangeProtoList parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static RangeProtoList parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static RangeProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RangeProtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static RangeProtoList parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static RangeProtoList parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static RangeProtoList parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static RangeProtoList parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static RangeProtoList parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static RangeProtoList parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RangeProtoList rangeProtoList) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(rangeProtoList);
        }

        public static RangeProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RangeProtoList> parser() {
            return PARSER;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new RangeProtoList();
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Range.getRangeProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(RangeProtoList.class, Builder.class);
        }

        public int getChapter() {
            return this.chapter_;
        }

        public List<RangeProto> getProtoList() {
            return this.proto_;
        }

        public List<? extends RangeProtoOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        public int getProtoCount() {
            return this.proto_.size();
        }

        public RangeProto getProto(int i) {
            return this.proto_.get(i);
        }

        public RangeProtoOrBuilder getProtoOrBuilder(int i) {
            return this.proto_.get(i);
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int i = this.chapter_;
            if (i != 0) {
                codedOutputStream.writeInt32(1, i);
            }
            for (int i2 = 0; i2 < this.proto_.size(); i2++) {
                codedOutputStream.writeMessage(2, this.proto_.get(i2));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = this.chapter_;
            int computeInt32Size = i2 != 0 ? 0 + CodedOutputStream.computeInt32Size(1, i2) : 0;
            for (int i3 = 0; i3 < this.proto_.size(); i3++) {
                computeInt32Size += CodedOutputStream.computeMessageSize(2, this.proto_.get(i3));
            }
            int serializedSize = computeInt32Size + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RangeProtoList)) {
                return super.equals(obj);
            }
            RangeProtoList rangeProtoList = (RangeProtoList) obj;
            return getChapter() == rangeProtoList.getChapter() && getProtoList().equals(rangeProtoList.getProtoList()) && getUnknownFields().equals(rangeProtoList.getUnknownFields());
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + getChapter();
            if (getProtoCount() > 0) {
                hashCode = (((hashCode * 37) + 2) * 53) + getProtoList().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public Parser<RangeProtoList> getParserForType() {
            return PARSER;
        }

        public RangeProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RangeProtoListOrBuilder {
            public int bitField0_;
            public int chapter_;
            public RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> protoBuilder_;
            public List<RangeProto> proto_;

            public Builder() {
                this.proto_ = Collections.emptyList();
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.proto_ = Collections.emptyList();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Range.getRangeProtoListDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Range.getRangeProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(RangeProtoList.class, Builder.class);
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.chapter_ = 0;
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.proto_ = Collections.emptyList();
                } else {
                    this.proto_ = null;
                    repeatedFieldBuilderV3.clear();
                }
                this.bitField0_ &= -3;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Range.getRangeProtoListDescriptor();
            }

            public RangeProtoList getDefaultInstanceForType() {
                return RangeProtoList.getDefaultInstance();
            }

            public RangeProtoList build() {
                RangeProtoList buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public RangeProtoList buildPartial() {
                RangeProtoList rangeProtoList = new RangeProtoList(this);
                buildProtoList(rangeProtoList);
                if (this.bitField0_ != 0) {
                    copyChapter(rangeProtoList);
                }
                onBuilt();
                return rangeProtoList;
            }

            public final void copyChapter(RangeProtoList rangeProtoList) {
                if ((this.bitField0_ & 1) != 0) {
                    rangeProtoList.chapter_ = this.chapter_;
                }
            }

            public final void buildProtoList(RangeProtoList rangeProtoList) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    rangeProtoList.proto_ = repeatedFieldBuilderV3.build();
                    return;
                }
                if ((this.bitField0_ & 2) != 0) {
                    this.proto_ = Collections.unmodifiableList(this.proto_);
                    this.bitField0_ &= -3;
                }
                rangeProtoList.proto_ = this.proto_;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof RangeProtoList) {
                    return mergeFrom((RangeProtoList) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(RangeProtoList rangeProtoList) {
                if (rangeProtoList == RangeProtoList.getDefaultInstance()) {
                    return this;
                }
                if (rangeProtoList.getChapter() != 0) {
                    setChapter(rangeProtoList.getChapter());
                }
                if (this.protoBuilder_ == null) {
                    if (!rangeProtoList.proto_.isEmpty()) {
                        if (this.proto_.isEmpty()) {
                            this.proto_ = rangeProtoList.proto_;
                            this.bitField0_ &= -3;
                        } else {
                            ensureProtoIsMutable();
                            this.proto_.addAll(rangeProtoList.proto_);
                        }
                        onChanged();
                    }
                } else if (!rangeProtoList.proto_.isEmpty()) {
                    if (this.protoBuilder_.isEmpty()) {
                        this.protoBuilder_.dispose();
                        this.protoBuilder_ = null;
                        this.proto_ = rangeProtoList.proto_;
                        this.bitField0_ &= -3;
                        this.protoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getProtoFieldBuilder() : null;
                    } else {
                        this.protoBuilder_.addAllMessages(rangeProtoList.proto_);
                    }
                }
                mergeUnknownFields(rangeProtoList.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Objects.requireNonNull(extensionRegistryLite);
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                z = true;
                            } else if (readTag == 8) {
                                this.chapter_ = codedInputStream.readInt32();
                                this.bitField0_ |= 1;
                            } else if (readTag != 18) {
                                if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    z = true;
                                }
                            } else {
                                RangeProto readMessage = codedInputStream.readMessage(RangeProto.parser(), extensionRegistryLite);
                                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                                if (repeatedFieldBuilderV3 == null) {
                                    ensureProtoIsMutable();
                                    this.proto_.add(readMessage);
                                } else {
                                    repeatedFieldBuilderV3.addMessage(readMessage);
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            public int getChapter() {
                return this.chapter_;
            }

            public Builder setChapter(int i) {
                this.chapter_ = i;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public Builder clearChapter() {
                this.bitField0_ &= -2;
                this.chapter_ = 0;
                onChanged();
                return this;
            }

            public final void ensureProtoIsMutable() {
                if ((this.bitField0_ & 2) == 0) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0_ |= 2;
                }
            }

            public List<RangeProto> getProtoList() {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(this.proto_) : repeatedFieldBuilderV3.getMessageList();
            }

            public int getProtoCount() {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? this.proto_.size() : repeatedFieldBuilderV3.getCount();
            }

            public RangeProto getProto(int i) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? this.proto_.get(i) : (RangeProto) repeatedFieldBuilderV3.getMessage(i);
            }

            public Builder setProto(int i, RangeProto rangeProto) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(rangeProto);
                    ensureProtoIsMutable();
                    this.proto_.set(i, rangeProto);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, rangeProto);
                }
                return this;
            }

            public Builder setProto(int i, RangeProto.Builder builder) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addProto(RangeProto rangeProto) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(rangeProto);
                    ensureProtoIsMutable();
                    this.proto_.add(rangeProto);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(rangeProto);
                }
                return this;
            }

            public Builder addProto(int i, RangeProto rangeProto) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(rangeProto);
                    ensureProtoIsMutable();
                    this.proto_.add(i, rangeProto);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, rangeProto);
                }
                return this;
            }

            public Builder addProto(RangeProto.Builder builder) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addProto(int i, RangeProto.Builder builder) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllProto(Iterable<? extends RangeProto> iterable) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.proto_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearProto() {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeProto(int i) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            public RangeProto.Builder getProtoBuilder(int i) {
                return (RangeProto.Builder) getProtoFieldBuilder().getBuilder(i);
            }

            public RangeProtoOrBuilder getProtoOrBuilder(int i) {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 == null ? this.proto_.get(i) : (RangeProtoOrBuilder) repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            public List<? extends RangeProtoOrBuilder> getProtoOrBuilderList() {
                RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(this.proto_);
            }

            public RangeProto.Builder addProtoBuilder() {
                return (RangeProto.Builder) getProtoFieldBuilder().addBuilder(RangeProto.getDefaultInstance());
            }

            public RangeProto.Builder addProtoBuilder(int i) {
                return (RangeProto.Builder) getProtoFieldBuilder().addBuilder(i, RangeProto.getDefaultInstance());
            }

            public List<RangeProto.Builder> getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }

            public final RepeatedFieldBuilderV3<RangeProto, RangeProto.Builder, RangeProtoOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0_ & 2) != 0, getParentForChildren(), isClean());
                    this.proto_ = null;
                }
                return this.protoBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFields(unknownFieldSet);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }
        }
    }
}

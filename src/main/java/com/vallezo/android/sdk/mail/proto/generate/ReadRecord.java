package com.vallezo.android.sdk.mail.proto.generate;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ReadRecord {
    public static Descriptors.FileDescriptor fileDescriptor;
    public static final Descriptors.Descriptor messageDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.Descriptor getMessageDescriptor() {
        return messageDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getFieldAccessorTable() {
        return fieldAccessorTable;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static {
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0010ReadRecord.proto\"\u0089\u0001\n\u000fReadRecordProto\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0003\u0012\f\n\u0004guid\u0018\u0002 \u0001(\t\u0012\u0010\n\bidString\u0018\u0003 \u0001(\t\u0012\u0010\n\bobjectId\u0018\u0004 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0005 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0006 \u0001(\u0003\u0012\u0012\n\nsourceType\u0018\u0007 \u0001(\u0005B*\n(com.onyx.android.sdk.mail.proto.generateb\u0006proto3"}, new Descriptors.FileDescriptor[0]);
        messageDescriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor, new String[]{"Id", "Guid", "IdString", "ObjectId", "CreatedAt", "UpdatedAt", "SourceType"});
    }

    public interface ReadRecordProtoOrBuilder extends MessageOrBuilder {
        long getCreatedAt();

        String getGuid();

        ByteString getGuidBytes();

        long getId();

        String getIdString();

        ByteString getIdStringBytes();

        String getObjectId();

        ByteString getObjectIdBytes();

        int getSourceType();

        long getUpdatedAt();
    }

    public static final class ReadRecordProto extends GeneratedMessageV3 implements ReadRecordProtoOrBuilder {
        public static final int CREATEDAT_FIELD_NUMBER = 5;
        public static final int GUID_FIELD_NUMBER = 2;
        public static final int IDSTRING_FIELD_NUMBER = 3;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int OBJECTID_FIELD_NUMBER = 4;
        public static final int SOURCETYPE_FIELD_NUMBER = 7;
        public static final int UPDATEDAT_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0;
        private long createdAt_;
        private volatile Object guid_ = "";
        private volatile Object idString_ = "";
        private long id_;
        private byte memoizedIsInitialized;
        private volatile Object objectId_ = "";
        private int sourceType_;
        private long updatedAt_;
        private static final ReadRecordProto DEFAULT_INSTANCE = new ReadRecordProto();
        private static final Parser<ReadRecordProto> PARSER = new AbstractParser<ReadRecordProto>() {
            @Override
            public ReadRecordProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder builder = ReadRecordProto.newBuilder();
                try {
                    builder.mergeFrom(codedInputStream, extensionRegistryLite);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };

        private ReadRecordProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ReadRecordProto() {
            this.memoizedIsInitialized = -1;
            this.id_ = 0;
            this.guid_ = "";
            this.idString_ = "";
            this.objectId_ = "";
            this.createdAt_ = 0;
            this.updatedAt_ = 0;
            this.sourceType_ = 0;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new ReadRecordProto();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ReadRecord.getMessageDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ReadRecord.getFieldAccessorTable().ensureFieldAccessorsInitialized(ReadRecordProto.class, Builder.class);
        }

        @Override
        public long getId() {
            return this.id_;
        }

        @Override
        public String getGuid() {
            Object obj = this.guid_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.guid_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getGuidBytes() {
            Object obj = this.guid_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.guid_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public String getIdString() {
            Object obj = this.idString_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.idString_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getIdStringBytes() {
            Object obj = this.idString_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.idString_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public String getObjectId() {
            Object obj = this.objectId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.objectId_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getObjectIdBytes() {
            Object obj = this.objectId_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.objectId_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public long getCreatedAt() {
            return this.createdAt_;
        }

        @Override
        public long getUpdatedAt() {
            return this.updatedAt_;
        }

        @Override
        public int getSourceType() {
            return this.sourceType_;
        }

        @Override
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

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            long j = this.id_;
            if (j != 0) {
                codedOutputStream.writeInt64(1, j);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.guid_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.guid_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.idString_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.idString_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.objectId_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.objectId_);
            }
            long j2 = this.createdAt_;
            if (j2 != 0) {
                codedOutputStream.writeInt64(5, j2);
            }
            long j3 = this.updatedAt_;
            if (j3 != 0) {
                codedOutputStream.writeInt64(6, j3);
            }
            int i = this.sourceType_;
            if (i != 0) {
                codedOutputStream.writeInt32(7, i);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            long j = this.id_;
            int i2 = 0;
            if (j != 0) {
                i2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.guid_)) {
                i2 += GeneratedMessageV3.computeStringSize(2, this.guid_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.idString_)) {
                i2 += GeneratedMessageV3.computeStringSize(3, this.idString_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.objectId_)) {
                i2 += GeneratedMessageV3.computeStringSize(4, this.objectId_);
            }
            long j2 = this.createdAt_;
            if (j2 != 0) {
                i2 += CodedOutputStream.computeInt64Size(5, j2);
            }
            long j3 = this.updatedAt_;
            if (j3 != 0) {
                i2 += CodedOutputStream.computeInt64Size(6, j3);
            }
            int i3 = this.sourceType_;
            if (i3 != 0) {
                i2 += CodedOutputStream.computeInt32Size(7, i3);
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReadRecordProto)) {
                return super.equals(obj);
            }
            ReadRecordProto readRecordProto = (ReadRecordProto) obj;
            return getId() == readRecordProto.getId() && getGuid().equals(readRecordProto.getGuid()) && getIdString().equals(readRecordProto.getIdString()) && getObjectId().equals(readRecordProto.getObjectId()) && getCreatedAt() == readRecordProto.getCreatedAt() && getUpdatedAt() == readRecordProto.getUpdatedAt() && getSourceType() == readRecordProto.getSourceType() && getUnknownFields().equals(readRecordProto.getUnknownFields());
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getId())) * 37) + 2) * 53) + getGuid().hashCode()) * 37) + 3) * 53) + getIdString().hashCode()) * 37) + 4) * 53) + getObjectId().hashCode()) * 37) + 5) * 53) + Internal.hashLong(getCreatedAt())) * 37) + 6) * 53) + Internal.hashLong(getUpdatedAt())) * 37) + 7) * 53) + getSourceType()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        public static ReadRecordProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static ReadRecordProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static ReadRecordProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ReadRecordProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ReadRecordProto parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static ReadRecordProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static ReadRecordProto parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ReadRecordProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReadRecordProto parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ReadRecordProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReadRecordProto parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ReadRecordProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ReadRecordProto readRecordProto) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(readRecordProto);
        }

        @Override
        public Builder toBuilder() {
            ReadRecordProto readRecordProto = DEFAULT_INSTANCE;
            return this == readRecordProto ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static ReadRecordProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReadRecordProto> parser() {
            return PARSER;
        }

        @Override
        public Parser<ReadRecordProto> getParserForType() {
            return PARSER;
        }

        @Override
        public ReadRecordProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReadRecordProtoOrBuilder {
            public int bitField0;
            public long createdAt_;
            public Object guid_;
            public Object idString_;
            public long id_;
            public Object objectId_;
            public int sourceType_;
            public long updatedAt_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ReadRecord.getMessageDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ReadRecord.getFieldAccessorTable().ensureFieldAccessorsInitialized(ReadRecordProto.class, Builder.class);
            }

            public Builder() {
                this.guid_ = "";
                this.idString_ = "";
                this.objectId_ = "";
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.guid_ = "";
                this.idString_ = "";
                this.objectId_ = "";
            }

            @Override
            public Builder clear() {
                super.clear();
                this.bitField0 = 0;
                this.id_ = 0;
                this.guid_ = "";
                this.idString_ = "";
                this.objectId_ = "";
                this.createdAt_ = 0;
                this.updatedAt_ = 0;
                this.sourceType_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ReadRecord.getMessageDescriptor();
            }

            @Override
            public ReadRecordProto getDefaultInstanceForType() {
                return ReadRecordProto.getDefaultInstance();
            }

            @Override
            public ReadRecordProto build() {
                ReadRecordProto buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
            }

            @Override
            public ReadRecordProto buildPartial() {
                ReadRecordProto readRecordProto = new ReadRecordProto(this);
                if (this.bitField0 != 0) {
                    copyValuesTo(readRecordProto);
                }
                onBuilt();
                return readRecordProto;
            }

            public final void copyValuesTo(ReadRecordProto readRecordProto) {
                int i = this.bitField0;
                if ((i & 1) != 0) {
                    readRecordProto.id_ = this.id_;
                }
                if ((i & 2) != 0) {
                    readRecordProto.guid_ = this.guid_;
                }
                if ((i & 4) != 0) {
                    readRecordProto.idString_ = this.idString_;
                }
                if ((i & 8) != 0) {
                    readRecordProto.objectId_ = this.objectId_;
                }
                if ((i & 16) != 0) {
                    readRecordProto.createdAt_ = this.createdAt_;
                }
                if ((i & 32) != 0) {
                    readRecordProto.updatedAt_ = this.updatedAt_;
                }
                if ((i & 64) != 0) {
                    readRecordProto.sourceType_ = this.sourceType_;
                }
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof ReadRecordProto) {
                    return mergeFrom((ReadRecordProto) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ReadRecordProto readRecordProto) {
                if (readRecordProto == ReadRecordProto.getDefaultInstance()) {
                    return this;
                }
                if (readRecordProto.getId() != 0) {
                    setId(readRecordProto.getId());
                }
                if (!readRecordProto.getGuid().isEmpty()) {
                    this.guid_ = readRecordProto.guid_;
                    this.bitField0 |= 2;
                    onChanged();
                }
                if (!readRecordProto.getIdString().isEmpty()) {
                    this.idString_ = readRecordProto.idString_;
                    this.bitField0 |= 4;
                    onChanged();
                }
                if (!readRecordProto.getObjectId().isEmpty()) {
                    this.objectId_ = readRecordProto.objectId_;
                    this.bitField0 |= 8;
                    onChanged();
                }
                if (readRecordProto.getCreatedAt() != 0) {
                    setCreatedAt(readRecordProto.getCreatedAt());
                }
                if (readRecordProto.getUpdatedAt() != 0) {
                    setUpdatedAt(readRecordProto.getUpdatedAt());
                }
                if (readRecordProto.getSourceType() != 0) {
                    setSourceType(readRecordProto.getSourceType());
                }
                mergeUnknownFields(readRecordProto.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                if (extensionRegistryLite != null) {
                    boolean z = false;
                    while (!z) {
                        try {
                            try {
                                int readTag = codedInputStream.readTag();
                                if (readTag == 0) {
                                    z = true;
                                } else if (readTag == 8) {
                                    this.id_ = codedInputStream.readInt64();
                                    this.bitField0 |= 1;
                                } else if (readTag == 18) {
                                    this.guid_ = codedInputStream.readStringRequireUtf8();
                                    this.bitField0 |= 2;
                                } else if (readTag == 26) {
                                    this.idString_ = codedInputStream.readStringRequireUtf8();
                                    this.bitField0 |= 4;
                                } else if (readTag == 34) {
                                    this.objectId_ = codedInputStream.readStringRequireUtf8();
                                    this.bitField0 |= 8;
                                } else if (readTag == 40) {
                                    this.createdAt_ = codedInputStream.readInt64();
                                    this.bitField0 |= 16;
                                } else if (readTag == 48) {
                                    this.updatedAt_ = codedInputStream.readInt64();
                                    this.bitField0 |= 32;
                                } else if (readTag == 56) {
                                    this.sourceType_ = codedInputStream.readInt32();
                                    this.bitField0 |= 64;
                                } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    z = true;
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
                throw null;
            }

            @Override
            public long getId() {
                return this.id_;
            }

            public Builder setId(long j) {
                this.id_ = j;
                this.bitField0 |= 1;
                onChanged();
                return this;
            }

            public Builder clearId() {
                this.bitField0 &= -2;
                this.id_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getGuid() {
                Object obj = this.guid_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.guid_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getGuidBytes() {
                Object obj = this.guid_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.guid_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setGuid(String str) {
                if (str != null) {
                    this.guid_ = str;
                    this.bitField0 |= 2;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearGuid() {
                this.guid_ = ReadRecordProto.getDefaultInstance().getGuid();
                this.bitField0 &= -3;
                onChanged();
                return this;
            }

            public Builder setGuidBytes(ByteString byteString) {
                if (byteString != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(byteString);
                    this.guid_ = byteString;
                    this.bitField0 |= 2;
                    onChanged();
                    return this;
                }
                throw null;
            }

            @Override
            public String getIdString() {
                Object obj = this.idString_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.idString_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getIdStringBytes() {
                Object obj = this.idString_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.idString_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setIdString(String str) {
                if (str != null) {
                    this.idString_ = str;
                    this.bitField0 |= 4;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearIdString() {
                this.idString_ = ReadRecordProto.getDefaultInstance().getIdString();
                this.bitField0 &= -5;
                onChanged();
                return this;
            }

            public Builder setIdStringBytes(ByteString byteString) {
                if (byteString != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(byteString);
                    this.idString_ = byteString;
                    this.bitField0 |= 4;
                    onChanged();
                    return this;
                }
                throw null;
            }

            @Override
            public String getObjectId() {
                Object obj = this.objectId_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.objectId_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getObjectIdBytes() {
                Object obj = this.objectId_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.objectId_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setObjectId(String str) {
                if (str != null) {
                    this.objectId_ = str;
                    this.bitField0 |= 8;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearObjectId() {
                this.objectId_ = ReadRecordProto.getDefaultInstance().getObjectId();
                this.bitField0 &= -9;
                onChanged();
                return this;
            }

            public Builder setObjectIdBytes(ByteString byteString) {
                if (byteString != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(byteString);
                    this.objectId_ = byteString;
                    this.bitField0 |= 8;
                    onChanged();
                    return this;
                }
                throw null;
            }

            @Override
            public long getCreatedAt() {
                return this.createdAt_;
            }

            public Builder setCreatedAt(long j) {
                this.createdAt_ = j;
                this.bitField0 |= 16;
                onChanged();
                return this;
            }

            public Builder clearCreatedAt() {
                this.bitField0 &= -17;
                this.createdAt_ = 0;
                onChanged();
                return this;
            }

            @Override
            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            public Builder setUpdatedAt(long j) {
                this.updatedAt_ = j;
                this.bitField0 |= 32;
                onChanged();
                return this;
            }

            public Builder clearUpdatedAt() {
                this.bitField0 &= -33;
                this.updatedAt_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getSourceType() {
                return this.sourceType_;
            }

            public Builder setSourceType(int i) {
                this.sourceType_ = i;
                this.bitField0 |= 64;
                onChanged();
                return this;
            }

            public Builder clearSourceType() {
                this.bitField0 &= -65;
                this.sourceType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }
        }
    }
}

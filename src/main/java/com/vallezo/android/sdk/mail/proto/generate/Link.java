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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Link {
    public static final Descriptors.Descriptor linkProtoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable linkProtoFieldAccessorTable;
    public static final Descriptors.Descriptor linkProtoListDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable linkProtoListFieldAccessorTable;
    public static Descriptors.FileDescriptor fileDescriptor;

    static {
        // The file descriptor has to exist before the message descriptors are looked up from it
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\nLink.proto\"\u00dc\u0001\n\tLinkProto\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0003\u0012\f\n\u0004guid\u0018\u0002 \u0001(\t\u0012\u0010\n\bidString\u0018\u0003 \u0001(\t\u0012\u0010\n\bobjectId\u0018\u0004 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0005 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0006 \u0001(\u0003\u0012\u0010\n\bprovider\u0018\u0007 \u0001(\t\u0012\u0013\n\u000bdisplayName\u0018\b \u0001(\t\u0012\u000b\n\u0003url\u0018\t \u0001(\t\u0012\u000b\n\u0003key\u0018\n \u0001(\t\u0012\u000b\n\u0003md5\u0018\u000b \u0001(\t\u0012\u000f\n\u0007expires\u0018\f \u0001(\u0003\u0012\f\n\u0004size\u0018\r \u0001(\u0003\"*\n\rLinkProtoList\u0012\u0019\n\u0005proto\u0018\u0001 \u0003(\u000b2\n.LinkProtoB*\n(com.onyx.android.sdk.mail.proto.generateb\u0006proto3"}, new Descriptors.FileDescriptor[0]);
        linkProtoDescriptor = getDescriptor().getMessageTypes().get(0);
        linkProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(linkProtoDescriptor, new String[]{"Id", "Guid", "IdString", "ObjectId", "CreatedAt", "UpdatedAt", "Provider", "DisplayName", "Url", "Key", "Md5", "Expires", "Size"});
        linkProtoListDescriptor = getDescriptor().getMessageTypes().get(1);
        linkProtoListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(linkProtoListDescriptor, new String[]{"Proto"});
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public static Descriptors.Descriptor getLinkProtoDescriptor() {
        return linkProtoDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getLinkProtoFieldAccessorTable() {
        return linkProtoFieldAccessorTable;
    }

    public static Descriptors.Descriptor getLinkProtoListDescriptor() {
        return linkProtoListDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getLinkProtoListFieldAccessorTable() {
        return linkProtoListFieldAccessorTable;
    }

    public static final class LinkProtoList extends GeneratedMessageV3 implements LinkProtoListOrBuilder {
        public static final int PROTO_FIELD_NUMBER = 1;
        private static final LinkProtoList DEFAULT_INSTANCE = new LinkProtoList();
        private static final Parser<LinkProtoList> PARSER;
        private static final long serialVersionUID = 0;

        static {
            PARSER = new AbstractParser<LinkProtoList>() {
                public LinkProtoList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    Builder builder = LinkProtoList.newBuilder();

                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                    }

                    return builder.buildPartial();
                }
            };
        }

        private byte memoizedIsInitialized;
        private List<LinkProto> proto_;

        private LinkProtoList() {
            this.memoizedIsInitialized = -1;
            this.proto_ = Collections.emptyList();
        }

        private LinkProtoList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static LinkProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Link.getLinkProtoListDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LinkProtoList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static LinkProtoList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LinkProtoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LinkProtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LinkProtoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LinkProtoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LinkProtoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LinkProtoList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LinkProtoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LinkProtoList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LinkProtoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LinkProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LinkProtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<LinkProtoList> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else {
                boolean result;
                if (!(obj instanceof LinkProtoList)) {
                    result = super.equals(obj);
                } else {
                    LinkProtoList other = (LinkProtoList) obj;
                    result = this.getProtoList().equals(other.getProtoList());
                    if (!result) {
                        return false;
                    }

                    result = this.getUnknownFields().equals(other.getUnknownFields());
                    if (!result) {
                        return false;
                    }
                }

                return result;
            }
        }

        public LinkProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<LinkProtoList> getParserForType() {
            return PARSER;
        }

        public LinkProto getProto(int index) {
            return this.proto_.get(index);
        }

        public int getProtoCount() {
            return this.proto_.size();
        }

        public List<LinkProto> getProtoList() {
            return this.proto_;
        }

        public LinkProtoOrBuilder getProtoOrBuilder(int index) {
            return this.proto_.get(index);
        }

        public List<? extends LinkProtoOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size == -1) {
                size = 0;

                for (int index = 0; index < this.proto_.size(); ++index) {
                    size += CodedOutputStream.computeMessageSize(1, this.proto_.get(index));
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
            }

            return size;
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                if (this.getProtoCount() > 0) {
                    hash = hash * 37 + 1;
                    hash = hash * 53 + this.getProtoList().hashCode();
                }

                hash = hash * 29 + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Link.getLinkProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(LinkProtoList.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            boolean result;
            if (isInitialized == 1) {
                result = true;
            } else if (isInitialized == 0) {
                result = false;
            } else {
                this.memoizedIsInitialized = 1;
                result = true;
            }

            return result;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LinkProtoList();
        }

        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = (new Builder()).mergeFrom(this);
            }

            return builder;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int index = 0; index < this.proto_.size(); ++index) {
                output.writeMessage(1, this.proto_.get(index));
            }

            this.getUnknownFields().writeTo(output);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LinkProtoListOrBuilder {
            public int bitField0;
            public RepeatedFieldBuilderV3<LinkProto, LinkProto.Builder, LinkProtoOrBuilder> protoBuilder_;
            public List<LinkProto> proto_;

            public Builder() {
                this.proto_ = Collections.emptyList();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.proto_ = Collections.emptyList();
            }

            public final void buildPartial0(LinkProtoList result) {
            }

            public final void buildPartialRepeatedFields(LinkProtoList result) {
                if (this.protoBuilder_ == null) {
                    if ((this.bitField0 & 1) != 0) {
                        this.proto_ = Collections.unmodifiableList(this.proto_);
                        this.bitField0 &= -2;
                    }

                    result.proto_ = this.proto_;
                } else {
                    result.proto_ = this.protoBuilder_.build();
                }

            }

            public final void ensureProtoIsMutable() {
                if ((this.bitField0 & 1) == 0) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0 |= 1;
                }

            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Link.getLinkProtoListDescriptor();
            }

            public final RepeatedFieldBuilderV3<LinkProto, LinkProto.Builder, LinkProtoOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0 & 1) != 0, this.getParentForChildren(), this.isClean());
                    this.proto_ = null;
                }

                return this.protoBuilder_;
            }

            public Builder addAllProto(Iterable<? extends LinkProto> values) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.proto_);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder addProto(int index, LinkProto value) {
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

            public Builder addProto(int index, LinkProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addProto(LinkProto value) {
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

            public Builder addProto(LinkProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public LinkProto.Builder addProtoBuilder() {
                return this.getProtoFieldBuilder().addBuilder(LinkProto.getDefaultInstance());
            }

            public LinkProto.Builder addProtoBuilder(int index) {
                return this.getProtoFieldBuilder().addBuilder(index, LinkProto.getDefaultInstance());
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public LinkProtoList build() {
                LinkProtoList result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public LinkProtoList buildPartial() {
                LinkProtoList result = new LinkProtoList(this);
                this.buildPartialRepeatedFields(result);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            public Builder clear() {
                super.clear();
                this.bitField0 = 0;
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                if (fieldBuilder == null) {
                    this.proto_ = Collections.emptyList();
                } else {
                    this.proto_ = null;
                    fieldBuilder.clear();
                }

                this.bitField0 &= -2;
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder clearProto() {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                if (fieldBuilder == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0 &= -2;
                    this.onChanged();
                } else {
                    fieldBuilder.clear();
                }

                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public LinkProtoList getDefaultInstanceForType() {
                return LinkProtoList.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Link.getLinkProtoListDescriptor();
            }

            public LinkProto getProto(int index) {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                return fieldBuilder == null ? (LinkProto) this.proto_.get(index) : (LinkProto) fieldBuilder.getMessage(index);
            }

            public LinkProto.Builder getProtoBuilder(int index) {
                return this.getProtoFieldBuilder().getBuilder(index);
            }

            public List<LinkProto.Builder> getProtoBuilderList() {
                return this.getProtoFieldBuilder().getBuilderList();
            }

            public int getProtoCount() {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                return fieldBuilder == null ? this.proto_.size() : fieldBuilder.getCount();
            }

            public List<LinkProto> getProtoList() {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                return fieldBuilder == null ? Collections.unmodifiableList(this.proto_) : fieldBuilder.getMessageList();
            }

            public LinkProtoOrBuilder getProtoOrBuilder(int index) {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                return fieldBuilder == null ? (LinkProtoOrBuilder) this.proto_.get(index) : (LinkProtoOrBuilder) fieldBuilder.getMessageOrBuilder(index);
            }

            public List<? extends LinkProtoOrBuilder> getProtoOrBuilderList() {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                return fieldBuilder != null ? fieldBuilder.getMessageOrBuilderList() : Collections.unmodifiableList(this.proto_);
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Link.getLinkProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(LinkProtoList.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Objects.requireNonNull(extensionRegistry);

                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                LinkProto message = input.readMessage(LinkProto.parser(), extensionRegistry);
                                if (this.protoBuilder_ == null) {
                                    this.ensureProtoIsMutable();
                                    this.proto_.add(message);
                                } else {
                                    this.protoBuilder_.addMessage(message);
                                }
                                continue;
                            }

                            if (super.parseUnknownField(input, extensionRegistry, tag)) {
                                continue;
                            }
                        }

                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    this.onChanged();
                }

                return this;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LinkProtoList) {
                    this.mergeFrom((LinkProtoList) other);
                } else {
                    super.mergeFrom(other);
                }

                return this;
            }

            public Builder mergeFrom(LinkProtoList other) {
                if (other == LinkProtoList.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.protoBuilder_ == null) {
                        if (!other.proto_.isEmpty()) {
                            if (this.proto_.isEmpty()) {
                                this.proto_ = other.proto_;
                                this.bitField0 &= -2;
                            } else {
                                this.ensureProtoIsMutable();
                                this.proto_.addAll(other.proto_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.proto_.isEmpty()) {
                        if (this.protoBuilder_.isEmpty()) {
                            this.protoBuilder_.dispose();
                            this.protoBuilder_ = null;
                            this.proto_ = other.proto_;
                            this.bitField0 &= -2;
                            this.protoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getProtoFieldBuilder() : null;
                        } else {
                            this.protoBuilder_.addAllMessages(other.proto_);
                        }
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder removeProto(int index) {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                if (fieldBuilder == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.remove(index);
                    this.onChanged();
                } else {
                    fieldBuilder.remove(index);
                }

                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder setProto(int index, LinkProto value) {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                if (fieldBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureProtoIsMutable();
                    this.proto_.set(index, value);
                    this.onChanged();
                } else {
                    fieldBuilder.setMessage(index, value);
                }

                return this;
            }

            public Builder setProto(int index, LinkProto.Builder builderForValue) {
                RepeatedFieldBuilderV3 fieldBuilder = this.protoBuilder_;
                if (fieldBuilder == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    fieldBuilder.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }
        }
    }

    public interface LinkProtoListOrBuilder extends MessageOrBuilder {
        LinkProto getProto(int index);

        int getProtoCount();

        List<LinkProto> getProtoList();

        LinkProtoOrBuilder getProtoOrBuilder(int index);

        List<? extends LinkProtoOrBuilder> getProtoOrBuilderList();
    }

    public static final class LinkProto extends GeneratedMessageV3 implements LinkProtoOrBuilder {
        public static final int CREATEDAT_FIELD_NUMBER = 5;
        public static final int DISPLAYNAME_FIELD_NUMBER = 8;
        public static final int EXPIRES_FIELD_NUMBER = 12;
        public static final int GUID_FIELD_NUMBER = 2;
        public static final int IDSTRING_FIELD_NUMBER = 3;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int KEY_FIELD_NUMBER = 10;
        public static final int MD5_FIELD_NUMBER = 11;
        public static final int OBJECTID_FIELD_NUMBER = 4;
        public static final int PROVIDER_FIELD_NUMBER = 7;
        public static final int SIZE_FIELD_NUMBER = 13;
        public static final int UPDATEDAT_FIELD_NUMBER = 6;
        public static final int URL_FIELD_NUMBER = 9;
        private static final LinkProto DEFAULT_INSTANCE = new LinkProto();
        private static final Parser<LinkProto> PARSER;
        private static final long serialVersionUID = 0;

        static {
            PARSER = new AbstractParser<LinkProto>() {
                public LinkProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    Builder builder = LinkProto.newBuilder();

                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                    }

                    return builder.buildPartial();
                }
            };
        }

        private long createdAt_;
        private volatile Object displayName_;
        private long expires_;
        private volatile Object guid_;
        private volatile Object idString_;
        private long id_;
        private volatile Object key_;
        private volatile Object md5_;
        private byte memoizedIsInitialized;
        private volatile Object objectId_;
        private volatile Object provider_;
        private long size_;
        private long updatedAt_;
        private volatile Object url_;

        private LinkProto() {
            this.guid_ = "";
            this.idString_ = "";
            this.objectId_ = "";
            this.provider_ = "";
            this.displayName_ = "";
            this.url_ = "";
            this.key_ = "";
            this.md5_ = "";
            this.id_ = 0L;
            this.memoizedIsInitialized = -1;
            this.guid_ = "";
            this.idString_ = "";
            this.objectId_ = "";
            this.createdAt_ = 0L;
            this.updatedAt_ = 0L;
            this.provider_ = "";
            this.displayName_ = "";
            this.url_ = "";
            this.key_ = "";
            this.md5_ = "";
            this.expires_ = 0L;
            this.size_ = 0L;
        }

        private LinkProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.guid_ = "";
            this.idString_ = "";
            this.objectId_ = "";
            this.provider_ = "";
            this.displayName_ = "";
            this.url_ = "";
            this.key_ = "";
            this.md5_ = "";
            this.id_ = 0L;
            this.memoizedIsInitialized = -1;
        }

        public static LinkProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Link.getLinkProtoDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(LinkProto linkProto) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(linkProto);
        }

        public static LinkProto parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static LinkProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LinkProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LinkProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LinkProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LinkProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LinkProto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LinkProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LinkProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static LinkProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LinkProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LinkProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<LinkProto> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else {
                boolean result;
                if (!(obj instanceof LinkProto)) {
                    result = super.equals(obj);
                } else {
                    LinkProto other = (LinkProto) obj;
                    if (this.getId() != other.getId()) {
                        return false;
                    }

                    result = this.getGuid().equals(other.getGuid());
                    if (!result) {
                        return false;
                    }

                    result = this.getIdString().equals(other.getIdString());
                    if (!result) {
                        return false;
                    }

                    result = this.getObjectId().equals(other.getObjectId());
                    if (!result) {
                        return false;
                    }

                    if (this.getCreatedAt() != other.getCreatedAt()) {
                        return false;
                    }

                    if (this.getUpdatedAt() != other.getUpdatedAt()) {
                        return false;
                    }

                    result = this.getProvider().equals(other.getProvider());
                    if (!result) {
                        return false;
                    }

                    result = this.getDisplayName().equals(other.getDisplayName());
                    if (!result) {
                        return false;
                    }

                    result = this.getUrl().equals(other.getUrl());
                    if (!result) {
                        return false;
                    }

                    result = this.getKey().equals(other.getKey());
                    if (!result) {
                        return false;
                    }

                    result = this.getMd5().equals(other.getMd5());
                    if (!result) {
                        return false;
                    }

                    if (this.getExpires() != other.getExpires()) {
                        return false;
                    }

                    if (this.getSize() != other.getSize()) {
                        return false;
                    }

                    result = this.getUnknownFields().equals(other.getUnknownFields());
                    if (!result) {
                        return false;
                    }
                }

                return result;
            }
        }

        public LinkProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public long getCreatedAt() {
            return this.createdAt_;
        }

        public String getDisplayName() {
            Object ref = this.displayName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.displayName_ = s;
                return s;
            }
        }

        public ByteString getDisplayNameBytes() {
            Object ref = this.displayName_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.displayName_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public long getExpires() {
            return this.expires_;
        }

        public String getGuid() {
            Object ref = this.guid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.guid_ = s;
                return s;
            }
        }

        public ByteString getGuidBytes() {
            Object ref = this.guid_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.guid_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public long getId() {
            return this.id_;
        }

        public String getIdString() {
            Object ref = this.idString_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.idString_ = s;
                return s;
            }
        }

        public ByteString getIdStringBytes() {
            Object ref = this.idString_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.idString_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getKey() {
            Object ref = this.key_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.key_ = s;
                return s;
            }
        }

        public ByteString getKeyBytes() {
            Object ref = this.key_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.key_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getMd5() {
            Object ref = this.md5_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.md5_ = s;
                return s;
            }
        }

        public ByteString getMd5Bytes() {
            Object ref = this.md5_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.md5_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getObjectId() {
            Object ref = this.objectId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.objectId_ = s;
                return s;
            }
        }

        public ByteString getObjectIdBytes() {
            Object ref = this.objectId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.objectId_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public Parser<LinkProto> getParserForType() {
            return PARSER;
        }

        public String getProvider() {
            Object ref = this.provider_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.provider_ = s;
                return s;
            }
        }

        public ByteString getProviderBytes() {
            Object ref = this.provider_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.provider_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size == -1) {
                size = 0;
                if (this.id_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(1, this.id_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.guid_)) {
                    size += GeneratedMessageV3.computeStringSize(2, this.guid_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.idString_)) {
                    size += GeneratedMessageV3.computeStringSize(3, this.idString_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.objectId_)) {
                    size += GeneratedMessageV3.computeStringSize(4, this.objectId_);
                }

                if (this.createdAt_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(5, this.createdAt_);
                }

                if (this.updatedAt_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(6, this.updatedAt_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.provider_)) {
                    size += GeneratedMessageV3.computeStringSize(7, this.provider_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.displayName_)) {
                    size += GeneratedMessageV3.computeStringSize(8, this.displayName_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.url_)) {
                    size += GeneratedMessageV3.computeStringSize(9, this.url_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.key_)) {
                    size += GeneratedMessageV3.computeStringSize(10, this.key_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.md5_)) {
                    size += GeneratedMessageV3.computeStringSize(11, this.md5_);
                }

                if (this.expires_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(12, this.expires_);
                }

                if (this.size_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(13, this.size_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
            }

            return size;
        }

        public long getSize() {
            return this.size_;
        }

        public long getUpdatedAt() {
            return this.updatedAt_;
        }

        public String getUrl() {
            Object ref = this.url_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                String s = ((ByteString) ref).toStringUtf8();
                this.url_ = s;
                return s;
            }
        }

        public ByteString getUrlBytes() {
            Object ref = this.url_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.url_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            } else {
                hash = 779 + getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + Internal.hashLong(this.getId());
                hash = hash * 37 + 2;
                hash = hash * 53 + this.getGuid().hashCode();
                hash = hash * 37 + 3;
                hash = hash * 53 + this.getIdString().hashCode();
                hash = hash * 37 + 4;
                hash = hash * 53 + this.getObjectId().hashCode();
                hash = hash * 37 + 5;
                hash = hash * 53 + Internal.hashLong(this.getCreatedAt());
                hash = hash * 37 + 6;
                hash = hash * 53 + Internal.hashLong(this.getUpdatedAt());
                hash = hash * 37 + 7;
                hash = hash * 53 + this.getProvider().hashCode();
                hash = hash * 37 + 8;
                hash = hash * 53 + this.getDisplayName().hashCode();
                hash = hash * 37 + 9;
                hash = hash * 53 + this.getUrl().hashCode();
                hash = hash * 37 + 10;
                hash = hash * 53 + this.getKey().hashCode();
                hash = hash * 37 + 11;
                hash = hash * 53 + this.getMd5().hashCode();
                hash = hash * 37 + 12;
                hash = hash * 53 + Internal.hashLong(this.getExpires());
                hash = hash * 37 + 13;
                hash = hash * 53 + Internal.hashLong(this.getSize());
                hash = hash * 29 + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Link.getLinkProtoFieldAccessorTable().ensureFieldAccessorsInitialized(LinkProto.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            boolean result;
            if (isInitialized == 1) {
                result = true;
            } else if (isInitialized == 0) {
                result = false;
            } else {
                this.memoizedIsInitialized = 1;
                result = true;
            }

            return result;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new LinkProto();
        }

        public Builder toBuilder() {
            Builder builder;
            if (this == DEFAULT_INSTANCE) {
                builder = new Builder();
            } else {
                builder = (new Builder()).mergeFrom(this);
            }

            return builder;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            long value = this.id_;
            if (value != 0L) {
                output.writeInt64(1, value);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.guid_)) {
                GeneratedMessageV3.writeString(output, 2, this.guid_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.idString_)) {
                GeneratedMessageV3.writeString(output, 3, this.idString_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.objectId_)) {
                GeneratedMessageV3.writeString(output, 4, this.objectId_);
            }

            value = this.createdAt_;
            if (value != 0L) {
                output.writeInt64(5, value);
            }

            value = this.updatedAt_;
            if (value != 0L) {
                output.writeInt64(6, value);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.provider_)) {
                GeneratedMessageV3.writeString(output, 7, this.provider_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.displayName_)) {
                GeneratedMessageV3.writeString(output, 8, this.displayName_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.url_)) {
                GeneratedMessageV3.writeString(output, 9, this.url_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.key_)) {
                GeneratedMessageV3.writeString(output, 10, this.key_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.md5_)) {
                GeneratedMessageV3.writeString(output, 11, this.md5_);
            }

            value = this.expires_;
            if (value != 0L) {
                output.writeInt64(12, value);
            }

            value = this.size_;
            if (value != 0L) {
                output.writeInt64(13, value);
            }

            this.getUnknownFields().writeTo(output);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LinkProtoOrBuilder {
            public int bitField0;
            public long createdAt_;
            public Object displayName_;
            public long expires_;
            public Object guid_;
            public Object idString_;
            public long id_;
            public Object key_;
            public Object md5_;
            public Object objectId_;
            public Object provider_;
            public long size_;
            public long updatedAt_;
            public Object url_;

            public Builder() {
                this.guid_ = "";
                this.idString_ = "";
                this.objectId_ = "";
                this.provider_ = "";
                this.displayName_ = "";
                this.url_ = "";
                this.key_ = "";
                this.md5_ = "";
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.guid_ = "";
                this.idString_ = "";
                this.objectId_ = "";
                this.provider_ = "";
                this.displayName_ = "";
                this.url_ = "";
                this.key_ = "";
                this.md5_ = "";
            }

            public final void buildPartial0(LinkProto result) {
                int fromBitField0 = this.bitField0;
                if ((fromBitField0 & 1) != 0) {
                    result.id_ = this.id_;
                }

                if ((fromBitField0 & 2) != 0) {
                    result.guid_ = this.guid_;
                }

                if ((fromBitField0 & 4) != 0) {
                    result.idString_ = this.idString_;
                }

                if ((fromBitField0 & 8) != 0) {
                    result.objectId_ = this.objectId_;
                }

                if ((fromBitField0 & 16) != 0) {
                    result.createdAt_ = this.createdAt_;
                }

                if ((fromBitField0 & 32) != 0) {
                    result.updatedAt_ = this.updatedAt_;
                }

                if ((fromBitField0 & 64) != 0) {
                    result.provider_ = this.provider_;
                }

                if ((fromBitField0 & 128) != 0) {
                    result.displayName_ = this.displayName_;
                }

                if ((fromBitField0 & 256) != 0) {
                    result.url_ = this.url_;
                }

                if ((fromBitField0 & 512) != 0) {
                    result.key_ = this.key_;
                }

                if ((fromBitField0 & 1024) != 0) {
                    result.md5_ = this.md5_;
                }

                if ((fromBitField0 & 2048) != 0) {
                    result.expires_ = this.expires_;
                }

                if ((fromBitField0 & 4096) != 0) {
                    result.size_ = this.size_;
                }

            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Link.getLinkProtoDescriptor();
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public LinkProto build() {
                LinkProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public LinkProto buildPartial() {
                LinkProto result = new LinkProto(this);
                if (this.bitField0 != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            public Builder clear() {
                super.clear();
                this.bitField0 = 0;
                this.id_ = 0L;
                this.guid_ = "";
                this.idString_ = "";
                this.objectId_ = "";
                this.createdAt_ = 0L;
                this.updatedAt_ = 0L;
                this.provider_ = "";
                this.displayName_ = "";
                this.url_ = "";
                this.key_ = "";
                this.md5_ = "";
                this.expires_ = 0L;
                this.size_ = 0L;
                return this;
            }

            public Builder clearCreatedAt() {
                this.bitField0 &= -17;
                this.createdAt_ = 0L;
                this.onChanged();
                return this;
            }

            public Builder clearDisplayName() {
                this.displayName_ = LinkProto.getDefaultInstance().getDisplayName();
                this.bitField0 &= -129;
                this.onChanged();
                return this;
            }

            public Builder clearExpires() {
                this.bitField0 &= -2049;
                this.expires_ = 0L;
                this.onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearGuid() {
                this.guid_ = LinkProto.getDefaultInstance().getGuid();
                this.bitField0 &= -3;
                this.onChanged();
                return this;
            }

            public Builder clearId() {
                this.bitField0 &= -2;
                this.id_ = 0L;
                this.onChanged();
                return this;
            }

            public Builder clearIdString() {
                this.idString_ = LinkProto.getDefaultInstance().getIdString();
                this.bitField0 &= -5;
                this.onChanged();
                return this;
            }

            public Builder clearKey() {
                this.key_ = LinkProto.getDefaultInstance().getKey();
                this.bitField0 &= -513;
                this.onChanged();
                return this;
            }

            public Builder clearMd5() {
                this.md5_ = LinkProto.getDefaultInstance().getMd5();
                this.bitField0 &= -1025;
                this.onChanged();
                return this;
            }

            public Builder clearObjectId() {
                this.objectId_ = LinkProto.getDefaultInstance().getObjectId();
                this.bitField0 &= -9;
                this.onChanged();
                return this;
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder clearProvider() {
                this.provider_ = LinkProto.getDefaultInstance().getProvider();
                this.bitField0 &= -65;
                this.onChanged();
                return this;
            }

            public Builder clearSize() {
                this.bitField0 &= -4097;
                this.size_ = 0L;
                this.onChanged();
                return this;
            }

            public Builder clearUpdatedAt() {
                this.bitField0 &= -33;
                this.updatedAt_ = 0L;
                this.onChanged();
                return this;
            }

            public Builder clearUrl() {
                this.url_ = LinkProto.getDefaultInstance().getUrl();
                this.bitField0 &= -257;
                this.onChanged();
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public long getCreatedAt() {
                return this.createdAt_;
            }

            public LinkProto getDefaultInstanceForType() {
                return LinkProto.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Link.getLinkProtoDescriptor();
            }

            public String getDisplayName() {
                Object ref = this.displayName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.displayName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDisplayNameBytes() {
                Object ref = this.displayName_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.displayName_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public long getExpires() {
                return this.expires_;
            }

            public String getGuid() {
                Object ref = this.guid_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.guid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getGuidBytes() {
                Object ref = this.guid_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.guid_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public long getId() {
                return this.id_;
            }

            public String getIdString() {
                Object ref = this.idString_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.idString_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getIdStringBytes() {
                Object ref = this.idString_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.idString_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getKey() {
                Object ref = this.key_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.key_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getKeyBytes() {
                Object ref = this.key_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.key_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getMd5() {
                Object ref = this.md5_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.md5_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMd5Bytes() {
                Object ref = this.md5_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.md5_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getObjectId() {
                Object ref = this.objectId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.objectId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getObjectIdBytes() {
                Object ref = this.objectId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.objectId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public String getProvider() {
                Object ref = this.provider_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.provider_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getProviderBytes() {
                Object ref = this.provider_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.provider_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public long getSize() {
                return this.size_;
            }

            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            public String getUrl() {
                Object ref = this.url_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.url_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getUrlBytes() {
                Object ref = this.url_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.url_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Link.getLinkProtoFieldAccessorTable().ensureFieldAccessorsInitialized(LinkProto.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Objects.requireNonNull(extensionRegistry);

                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.id_ = input.readInt64();
                                this.bitField0 |= 1;
                                break;
                            case 18:
                                this.guid_ = input.readStringRequireUtf8();
                                this.bitField0 |= 2;
                                break;
                            case 26:
                                this.idString_ = input.readStringRequireUtf8();
                                this.bitField0 |= 4;
                                break;
                            case 34:
                                this.objectId_ = input.readStringRequireUtf8();
                                this.bitField0 |= 8;
                                break;
                            case 40:
                                this.createdAt_ = input.readInt64();
                                this.bitField0 |= 16;
                                break;
                            case 48:
                                this.updatedAt_ = input.readInt64();
                                this.bitField0 |= 32;
                                break;
                            case 58:
                                this.provider_ = input.readStringRequireUtf8();
                                this.bitField0 |= 64;
                                break;
                            case 66:
                                this.displayName_ = input.readStringRequireUtf8();
                                this.bitField0 |= 128;
                                break;
                            case 74:
                                this.url_ = input.readStringRequireUtf8();
                                this.bitField0 |= 256;
                                break;
                            case 82:
                                this.key_ = input.readStringRequireUtf8();
                                this.bitField0 |= 512;
                                break;
                            case 90:
                                this.md5_ = input.readStringRequireUtf8();
                                this.bitField0 |= 1024;
                                break;
                            case 96:
                                this.expires_ = input.readInt64();
                                this.bitField0 |= 2048;
                                break;
                            case 104:
                                this.size_ = input.readInt64();
                                this.bitField0 |= 4096;
                                break;
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    this.onChanged();
                }

                return this;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof LinkProto) {
                    this.mergeFrom((LinkProto) other);
                } else {
                    super.mergeFrom(other);
                }

                return this;
            }

            public Builder mergeFrom(LinkProto other) {
                if (other == LinkProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getId() != 0L) {
                        this.setId(other.getId());
                    }

                    if (!other.getGuid().isEmpty()) {
                        this.guid_ = other.guid_;
                        this.bitField0 |= 2;
                        this.onChanged();
                    }

                    if (!other.getIdString().isEmpty()) {
                        this.idString_ = other.idString_;
                        this.bitField0 |= 4;
                        this.onChanged();
                    }

                    if (!other.getObjectId().isEmpty()) {
                        this.objectId_ = other.objectId_;
                        this.bitField0 |= 8;
                        this.onChanged();
                    }

                    if (other.getCreatedAt() != 0L) {
                        this.setCreatedAt(other.getCreatedAt());
                    }

                    if (other.getUpdatedAt() != 0L) {
                        this.setUpdatedAt(other.getUpdatedAt());
                    }

                    if (!other.getProvider().isEmpty()) {
                        this.provider_ = other.provider_;
                        this.bitField0 |= 64;
                        this.onChanged();
                    }

                    if (!other.getDisplayName().isEmpty()) {
                        this.displayName_ = other.displayName_;
                        this.bitField0 |= 128;
                        this.onChanged();
                    }

                    if (!other.getUrl().isEmpty()) {
                        this.url_ = other.url_;
                        this.bitField0 |= 256;
                        this.onChanged();
                    }

                    if (!other.getKey().isEmpty()) {
                        this.key_ = other.key_;
                        this.bitField0 |= 512;
                        this.onChanged();
                    }

                    if (!other.getMd5().isEmpty()) {
                        this.md5_ = other.md5_;
                        this.bitField0 |= 1024;
                        this.onChanged();
                    }

                    if (other.getExpires() != 0L) {
                        this.setExpires(other.getExpires());
                    }

                    if (other.getSize() != 0L) {
                        this.setSize(other.getSize());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }

            public Builder setCreatedAt(long value) {
                this.createdAt_ = value;
                this.bitField0 |= 16;
                this.onChanged();
                return this;
            }

            public Builder setDisplayName(String value) {
                Objects.requireNonNull(value);
                this.displayName_ = value;
                this.bitField0 |= 128;
                this.onChanged();
                return this;
            }

            public Builder setDisplayNameBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.displayName_ = value;
                this.bitField0 |= 128;
                this.onChanged();
                return this;
            }

            public Builder setExpires(long value) {
                this.expires_ = value;
                this.bitField0 |= 2048;
                this.onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder setGuid(String value) {
                Objects.requireNonNull(value);
                this.guid_ = value;
                this.bitField0 |= 2;
                this.onChanged();
                return this;
            }

            public Builder setGuidBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.guid_ = value;
                this.bitField0 |= 2;
                this.onChanged();
                return this;
            }

            public Builder setId(long value) {
                this.id_ = value;
                this.bitField0 |= 1;
                this.onChanged();
                return this;
            }

            public Builder setIdString(String value) {
                Objects.requireNonNull(value);
                this.idString_ = value;
                this.bitField0 |= 4;
                this.onChanged();
                return this;
            }

            public Builder setIdStringBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.idString_ = value;
                this.bitField0 |= 4;
                this.onChanged();
                return this;
            }

            public Builder setKey(String value) {
                Objects.requireNonNull(value);
                this.key_ = value;
                this.bitField0 |= 512;
                this.onChanged();
                return this;
            }

            public Builder setKeyBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.key_ = value;
                this.bitField0 |= 512;
                this.onChanged();
                return this;
            }

            public Builder setMd5(String value) {
                Objects.requireNonNull(value);
                this.md5_ = value;
                this.bitField0 |= 1024;
                this.onChanged();
                return this;
            }

            public Builder setMd5Bytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.md5_ = value;
                this.bitField0 |= 1024;
                this.onChanged();
                return this;
            }

            public Builder setObjectId(String value) {
                Objects.requireNonNull(value);
                this.objectId_ = value;
                this.bitField0 |= 8;
                this.onChanged();
                return this;
            }

            public Builder setObjectIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.objectId_ = value;
                this.bitField0 |= 8;
                this.onChanged();
                return this;
            }

            public Builder setProvider(String value) {
                Objects.requireNonNull(value);
                this.provider_ = value;
                this.bitField0 |= 64;
                this.onChanged();
                return this;
            }

            public Builder setProviderBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.provider_ = value;
                this.bitField0 |= 64;
                this.onChanged();
                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder setSize(long value) {
                this.size_ = value;
                this.bitField0 |= 4096;
                this.onChanged();
                return this;
            }

            public Builder setUpdatedAt(long value) {
                this.updatedAt_ = value;
                this.bitField0 |= 32;
                this.onChanged();
                return this;
            }

            public Builder setUrl(String value) {
                Objects.requireNonNull(value);
                this.url_ = value;
                this.bitField0 |= 256;
                this.onChanged();
                return this;
            }

            public Builder setUrlBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.url_ = value;
                this.bitField0 |= 256;
                this.onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }
        }
    }

    public interface LinkProtoOrBuilder extends MessageOrBuilder {
        long getCreatedAt();

        String getDisplayName();

        ByteString getDisplayNameBytes();

        long getExpires();

        String getGuid();

        ByteString getGuidBytes();

        long getId();

        String getIdString();

        ByteString getIdStringBytes();

        String getKey();

        ByteString getKeyBytes();

        String getMd5();

        ByteString getMd5Bytes();

        String getObjectId();

        ByteString getObjectIdBytes();

        String getProvider();

        ByteString getProviderBytes();

        long getSize();

        long getUpdatedAt();

        String getUrl();

        ByteString getUrlBytes();
    }

}

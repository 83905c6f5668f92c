package com.vallezo.android.sdk.reader.proto.generate;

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

public final class Thumbnail {
    public static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u000fThumbnail.proto\u001a\u0013ThumbnailKind.proto\"\u00e6\u0001\n\u000eThumbnailProto\u0012\u0010\n\buniqueId\u0018\u0001 \u0001(\t\u0012\f\n\u0004user\u0018\u0002 \u0001(\t\u0012\f\n\u0004dbId\u0018\u0003 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0004 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0005 \u0001(\u0003\u0012\u0010\n\bidString\u0018\u0006 \u0001(\t\u0012\u0010\n\bmodeType\u0018\u0007 \u0001(\u0005\u0012\u0015\n\rimageDataPath\u0018\b \u0001(\t\u0012\u0019\n\u0011originContentPath\u0018\t \u0001(\t\u0012*\n\rthumbnailKind\u0018\n \u0001(\u000e2\u0013.ThumbnailKindProto\"4\n\u0012ThumbnailProtoList\u0012\u001e\n\u0005proto\u0018\u0001 \u0003(\u000b2\u000f.ThumbnailProtoB,\n*com.onyx.android.sdk.reader.proto.generateb\u0006proto3"}, new Descriptors.FileDescriptor[]{ThumbnailKind.getDescriptor()});
    public static final Descriptors.Descriptor thumbnailProtoDescriptor = getDescriptor().getMessageTypes().get(0);
    public static final GeneratedMessageV3.FieldAccessorTable thumbnailProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(thumbnailProtoDescriptor, new String[]{"UniqueId", "User", "DbId", "CreatedAt", "UpdatedAt", "IdString", "ModeType", "ImageDataPath", "OriginContentPath", "ThumbnailKind"});
    public static final Descriptors.Descriptor thumbnailProtoListDescriptor = getDescriptor().getMessageTypes().get(1);
    public static final GeneratedMessageV3.FieldAccessorTable thumbnailProtoListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(thumbnailProtoListDescriptor, new String[]{"Proto"});

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    static {
        ThumbnailKind.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.Descriptor getThumbnailProtoDescriptor() {
        return thumbnailProtoDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getThumbnailProtoFieldAccessorTable() {
        return thumbnailProtoFieldAccessorTable;
    }

    public static Descriptors.Descriptor getThumbnailProtoListDescriptor() {
        return thumbnailProtoListDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getThumbnailProtoListFieldAccessorTable() {
        return thumbnailProtoListFieldAccessorTable;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public interface ThumbnailProtoListOrBuilder extends MessageOrBuilder {
        ThumbnailProto getProto(int i);

        int getProtoCount();

        List<ThumbnailProto> getProtoList();

        ThumbnailProtoOrBuilder getProtoOrBuilder(int i);

        List<? extends ThumbnailProtoOrBuilder> getProtoOrBuilderList();
    }

    public static final class ThumbnailProtoList extends GeneratedMessageV3 implements ThumbnailProtoListOrBuilder {
        public static final int PROTO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final ThumbnailProtoList DEFAULT_INSTANCE = new ThumbnailProtoList();
        private static final Parser<ThumbnailProtoList> PARSER = new AbstractParser<ThumbnailProtoList>() {
            public ThumbnailProtoList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = ThumbnailProtoList.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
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
        private byte memoizedIsInitialized;
        private List<ThumbnailProto> proto_;

        private ThumbnailProtoList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ThumbnailProtoList() {
            this.memoizedIsInitialized = -1;
            this.proto_ = Collections.emptyList();
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ThumbnailProtoList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Thumbnail.getThumbnailProtoListDescriptor();
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Thumbnail.getThumbnailProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ThumbnailProtoList.class, Builder.class);
        }

        public List<ThumbnailProto> getProtoList() {
            return this.proto_;
        }

        public List<? extends ThumbnailProtoOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        public int getProtoCount() {
            return this.proto_.size();
        }

        public ThumbnailProto getProto(int index) {
            return this.proto_.get(index);
        }

        public ThumbnailProtoOrBuilder getProtoOrBuilder(int index) {
            return this.proto_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.proto_.size(); i++) {
                output.writeMessage(1, this.proto_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            for (int i = 0; i < this.proto_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(1, this.proto_.get(i));
            }
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ThumbnailProtoList)) {
                return super.equals(obj);
            }
            ThumbnailProtoList other = (ThumbnailProtoList) obj;
            if (!getProtoList().equals(other.getProtoList()) || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hash;
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash2 = 779 + getDescriptor().hashCode();
            if (getProtoCount() > 0) {
                hash = (((hash2 * 37) + 1) * 53) + getProtoList().hashCode();
            } else {
                hash = hash2;
            }
            int hash3 = (hash * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static ThumbnailProtoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ThumbnailProtoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ThumbnailProtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ThumbnailProtoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ThumbnailProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ThumbnailProtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ThumbnailProtoList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ThumbnailProtoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ThumbnailProtoList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ThumbnailProtoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ThumbnailProtoList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ThumbnailProtoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ThumbnailProtoList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static ThumbnailProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ThumbnailProtoList> parser() {
            return PARSER;
        }

        public Parser<ThumbnailProtoList> getParserForType() {
            return PARSER;
        }

        public ThumbnailProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ThumbnailProtoListOrBuilder {
            public int bitField0;
            public RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> protoBuilder_;
            public List<ThumbnailProto> proto_ = Collections.emptyList();

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Thumbnail.getThumbnailProtoListDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Thumbnail.getThumbnailProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ThumbnailProtoList.class, Builder.class);
            }

            public Builder() {
            }

            public Builder clear() {
                super.clear();
                this.bitField0 = 0;
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.proto_ = Collections.emptyList();
                } else {
                    this.proto_ = null;
                    repeatedFieldBuilderV3.clear();
                }
                this.bitField0 &= -2;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Thumbnail.getThumbnailProtoListDescriptor();
            }

            public ThumbnailProtoList getDefaultInstanceForType() {
                return ThumbnailProtoList.getDefaultInstance();
            }

            public ThumbnailProtoList build() {
                ThumbnailProtoList result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ThumbnailProtoList buildPartial() {
                ThumbnailProtoList result = new ThumbnailProtoList(this);
                buildPartialRepeatedFields(result);
                if (this.bitField0 != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            public final void buildPartialRepeatedFields(ThumbnailProtoList result) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    result.proto_ = repeatedFieldBuilderV3.build();
                    return;
                }
                if ((this.bitField0 & 1) != 0) {
                    this.proto_ = Collections.unmodifiableList(this.proto_);
                    this.bitField0 &= -2;
                }
                result.proto_ = this.proto_;
            }

            public final void buildPartial0(ThumbnailProtoList result) {
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ThumbnailProtoList) {
                    return mergeFrom((ThumbnailProtoList) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ThumbnailProtoList other) {
                if (other == ThumbnailProtoList.getDefaultInstance()) {
                    return this;
                }
                if (this.protoBuilder_ == null) {
                    if (!other.proto_.isEmpty()) {
                        if (this.proto_.isEmpty()) {
                            this.proto_ = other.proto_;
                            this.bitField0 &= -2;
                        } else {
                            ensureProtoIsMutable();
                            this.proto_.addAll(other.proto_);
                        }
                        onChanged();
                    }
                } else if (!other.proto_.isEmpty()) {
                    if (this.protoBuilder_.isEmpty()) {
                        this.protoBuilder_.dispose();
                        this.protoBuilder_ = null;
                        this.proto_ = other.proto_;
                        this.bitField0 &= -2;
                        this.protoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getProtoFieldBuilder() : null;
                    } else {
                        this.protoBuilder_.addAllMessages(other.proto_);
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry != null) {
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag != 10) {
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                } else {
                                    ThumbnailProto m = input.readMessage(ThumbnailProto.parser(), extensionRegistry);
                                    RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                                    if (repeatedFieldBuilderV3 == null) {
                                        ensureProtoIsMutable();
                                        this.proto_.add(m);
                                    } else {
                                        repeatedFieldBuilderV3.addMessage(m);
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
                throw null;
            }

            public final void ensureProtoIsMutable() {
                if ((this.bitField0 & 1) == 0) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0 |= 1;
                }
            }

            public List<ThumbnailProto> getProtoList() {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.proto_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            public int getProtoCount() {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.proto_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            public ThumbnailProto getProto(int index) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.proto_.get(index);
                }
                return repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setProto(int index, ThumbnailProto value) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (value == null) {
                        throw null;
                    } else {
                        ensureProtoIsMutable();
                        this.proto_.set(index, value);
                        onChanged();
                    }
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setProto(int index, ThumbnailProto.Builder builderForValue) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addProto(ThumbnailProto value) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (value == null) {
                        throw null;
                    } else {
                        ensureProtoIsMutable();
                        this.proto_.add(value);
                        onChanged();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addProto(int index, ThumbnailProto value) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (value == null) {
                        throw null;
                    } else {
                        ensureProtoIsMutable();
                        this.proto_.add(index, value);
                        onChanged();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addProto(ThumbnailProto.Builder builderForValue) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addProto(int index, ThumbnailProto.Builder builderForValue) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllProto(Iterable<? extends ThumbnailProto> values) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.proto_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(values);
                }
                return this;
            }

            public Builder clearProto() {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0 &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeProto(int index) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public ThumbnailProto.Builder getProtoBuilder(int index) {
                return (ThumbnailProto.Builder) getProtoFieldBuilder().getBuilder(index);
            }

            public ThumbnailProtoOrBuilder getProtoOrBuilder(int index) {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.proto_.get(index);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            public List<? extends ThumbnailProtoOrBuilder> getProtoOrBuilderList() {
                RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.proto_);
            }

            public ThumbnailProto.Builder addProtoBuilder() {
                return (ThumbnailProto.Builder) getProtoFieldBuilder().addBuilder(ThumbnailProto.getDefaultInstance());
            }

            public ThumbnailProto.Builder addProtoBuilder(int index) {
                return (ThumbnailProto.Builder) getProtoFieldBuilder().addBuilder(index, ThumbnailProto.getDefaultInstance());
            }

            public List<ThumbnailProto.Builder> getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }

            public final RepeatedFieldBuilderV3<ThumbnailProto, ThumbnailProto.Builder, ThumbnailProtoOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0 & 1) != 0, getParentForChildren(), isClean());
                    this.proto_ = null;
                }
                return this.protoBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface ThumbnailProtoOrBuilder extends MessageOrBuilder {
        long getCreatedAt();

        String getDbId();

        ByteString getDbIdBytes();

        String getIdString();

        ByteString getIdStringBytes();

        String getImageDataPath();

        ByteString getImageDataPathBytes();

        int getModeType();

        String getOriginContentPath();

        ByteString getOriginContentPathBytes();

        ThumbnailKind.ThumbnailKindProto getThumbnailKind();

        int getThumbnailKindValue();

        String getUniqueId();

        ByteString getUniqueIdBytes();

        long getUpdatedAt();

        String getUser();

        ByteString getUserBytes();
    }

    public static final class ThumbnailProto extends GeneratedMessageV3 implements ThumbnailProtoOrBuilder {
        public static final int CREATEDAT_FIELD_NUMBER = 4;
        public static final int DBID_FIELD_NUMBER = 3;
        public static final int IDSTRING_FIELD_NUMBER = 6;
        public static final int IMAGEDATAPATH_FIELD_NUMBER = 8;
        public static final int MODETYPE_FIELD_NUMBER = 7;
        public static final int ORIGINCONTENTPATH_FIELD_NUMBER = 9;
        public static final int THUMBNAILKIND_FIELD_NUMBER = 10;
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        public static final int UPDATEDAT_FIELD_NUMBER = 5;
        public static final int USER_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private static final ThumbnailProto DEFAULT_INSTANCE = new ThumbnailProto();
        private static final Parser<ThumbnailProto> PARSER = new AbstractParser<ThumbnailProto>() {
            public ThumbnailProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = ThumbnailProto.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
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
        private long createdAt_;
        private volatile Object dbId_;
        private volatile Object idString_;
        private volatile Object imageDataPath_;
        private byte memoizedIsInitialized;
        private int modeType_;
        private volatile Object originContentPath_;
        private int thumbnailKind_;
        private volatile Object uniqueId_;
        private long updatedAt_;
        private volatile Object user_;

        private ThumbnailProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.uniqueId_ = "";
            this.user_ = "";
            this.dbId_ = "";
            this.createdAt_ = 0;
            this.updatedAt_ = 0;
            this.idString_ = "";
            this.modeType_ = 0;
            this.imageDataPath_ = "";
            this.originContentPath_ = "";
            this.thumbnailKind_ = 0;
            this.memoizedIsInitialized = -1;
        }

        private ThumbnailProto() {
            this.uniqueId_ = "";
            this.user_ = "";
            this.dbId_ = "";
            this.createdAt_ = 0;
            this.updatedAt_ = 0;
            this.idString_ = "";
            this.modeType_ = 0;
            this.imageDataPath_ = "";
            this.originContentPath_ = "";
            this.thumbnailKind_ = 0;
            this.memoizedIsInitialized = -1;
            this.uniqueId_ = "";
            this.user_ = "";
            this.dbId_ = "";
            this.idString_ = "";
            this.imageDataPath_ = "";
            this.originContentPath_ = "";
            this.thumbnailKind_ = 0;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ThumbnailProto();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Thumbnail.getThumbnailProtoDescriptor();
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Thumbnail.getThumbnailProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ThumbnailProto.class, Builder.class);
        }

        public String getUniqueId() {
            Object ref = this.uniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.uniqueId_ = s;
            return s;
        }

        public ByteString getUniqueIdBytes() {
            Object ref = this.uniqueId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uniqueId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getUser() {
            Object ref = this.user_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.user_ = s;
            return s;
        }

        public ByteString getUserBytes() {
            Object ref = this.user_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.user_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getDbId() {
            Object ref = this.dbId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.dbId_ = s;
            return s;
        }

        public ByteString getDbIdBytes() {
            Object ref = this.dbId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.dbId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public long getCreatedAt() {
            return this.createdAt_;
        }

        public long getUpdatedAt() {
            return this.updatedAt_;
        }

        public String getIdString() {
            Object ref = this.idString_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.idString_ = s;
            return s;
        }

        public ByteString getIdStringBytes() {
            Object ref = this.idString_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.idString_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getModeType() {
            return this.modeType_;
        }

        public String getImageDataPath() {
            Object ref = this.imageDataPath_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.imageDataPath_ = s;
            return s;
        }

        public ByteString getImageDataPathBytes() {
            Object ref = this.imageDataPath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.imageDataPath_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getOriginContentPath() {
            Object ref = this.originContentPath_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.originContentPath_ = s;
            return s;
        }

        public ByteString getOriginContentPathBytes() {
            Object ref = this.originContentPath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.originContentPath_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public int getThumbnailKindValue() {
            return this.thumbnailKind_;
        }

        public ThumbnailKind.ThumbnailKindProto getThumbnailKind() {
            ThumbnailKind.ThumbnailKindProto result = ThumbnailKind.ThumbnailKindProto.forNumber(this.thumbnailKind_);
            return result == null ? ThumbnailKind.ThumbnailKindProto.UNRECOGNIZED : result;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(this.uniqueId_)) {
                GeneratedMessageV3.writeString(output, 1, this.uniqueId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.user_)) {
                GeneratedMessageV3.writeString(output, 2, this.user_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.dbId_)) {
                GeneratedMessageV3.writeString(output, 3, this.dbId_);
            }
            long j = this.createdAt_;
            if (j != 0) {
                output.writeInt64(4, j);
            }
            long j2 = this.updatedAt_;
            if (j2 != 0) {
                output.writeInt64(5, j2);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.idString_)) {
                GeneratedMessageV3.writeString(output, 6, this.idString_);
            }
            int i = this.modeType_;
            if (i != 0) {
                output.writeInt32(7, i);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.imageDataPath_)) {
                GeneratedMessageV3.writeString(output, 8, this.imageDataPath_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.originContentPath_)) {
                GeneratedMessageV3.writeString(output, 9, this.originContentPath_);
            }
            if (this.thumbnailKind_ != ThumbnailKind.ThumbnailKindProto.Original.getNumber()) {
                output.writeEnum(10, this.thumbnailKind_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!GeneratedMessageV3.isStringEmpty(this.uniqueId_)) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.uniqueId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.user_)) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.user_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.dbId_)) {
                size2 += GeneratedMessageV3.computeStringSize(3, this.dbId_);
            }
            long j = this.createdAt_;
            if (j != 0) {
                size2 += CodedOutputStream.computeInt64Size(4, j);
            }
            long j2 = this.updatedAt_;
            if (j2 != 0) {
                size2 += CodedOutputStream.computeInt64Size(5, j2);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.idString_)) {
                size2 += GeneratedMessageV3.computeStringSize(6, this.idString_);
            }
            int i = this.modeType_;
            if (i != 0) {
                size2 += CodedOutputStream.computeInt32Size(7, i);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.imageDataPath_)) {
                size2 += GeneratedMessageV3.computeStringSize(8, this.imageDataPath_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.originContentPath_)) {
                size2 += GeneratedMessageV3.computeStringSize(9, this.originContentPath_);
            }
            if (this.thumbnailKind_ != ThumbnailKind.ThumbnailKindProto.Original.getNumber()) {
                size2 += CodedOutputStream.computeEnumSize(10, this.thumbnailKind_);
            }
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ThumbnailProto)) {
                return super.equals(obj);
            }
            ThumbnailProto other = (ThumbnailProto) obj;
            if (getUniqueId().equals(other.getUniqueId()) && getUser().equals(other.getUser()) && getDbId().equals(other.getDbId()) && getCreatedAt() == other.getCreatedAt() && getUpdatedAt() == other.getUpdatedAt() && getIdString().equals(other.getIdString()) && getModeType() == other.getModeType() && getImageDataPath().equals(other.getImageDataPath()) && getOriginContentPath().equals(other.getOriginContentPath()) && this.thumbnailKind_ == other.thumbnailKind_ && getUnknownFields().equals(other.getUnknownFields())) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getUniqueId().hashCode()) * 37) + 2) * 53) + getUser().hashCode()) * 37) + 3) * 53) + getDbId().hashCode()) * 37) + 4) * 53) + Internal.hashLong(getCreatedAt())) * 37) + 5) * 53) + Internal.hashLong(getUpdatedAt())) * 37) + 6) * 53) + getIdString().hashCode()) * 37) + 7) * 53) + getModeType()) * 37) + 8) * 53) + getImageDataPath().hashCode()) * 37) + 9) * 53) + getOriginContentPath().hashCode()) * 37) + 10) * 53) + this.thumbnailKind_) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ThumbnailProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ThumbnailProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ThumbnailProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ThumbnailProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ThumbnailProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ThumbnailProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ThumbnailProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ThumbnailProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ThumbnailProto parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ThumbnailProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ThumbnailProto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ThumbnailProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ThumbnailProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static ThumbnailProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ThumbnailProto> parser() {
            return PARSER;
        }

        public Parser<ThumbnailProto> getParserForType() {
            return PARSER;
        }

        public ThumbnailProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ThumbnailProtoOrBuilder {
            public int bitField0;
            public long createdAt_;
            public Object dbId_;
            public Object idString_;
            public Object imageDataPath_;
            public int modeType_;
            public Object originContentPath_;
            public int thumbnailKind_;
            public Object uniqueId_;
            public long updatedAt_;
            public Object user_;

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uniqueId_ = "";
                this.user_ = "";
                this.dbId_ = "";
                this.idString_ = "";
                this.imageDataPath_ = "";
                this.originContentPath_ = "";
                this.thumbnailKind_ = 0;
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Thumbnail.getThumbnailProtoDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Thumbnail.getThumbnailProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ThumbnailProto.class, Builder.class);
            }

            public Builder() {
                this.uniqueId_ = "";
                this.user_ = "";
                this.dbId_ = "";
                this.idString_ = "";
                this.imageDataPath_ = "";
                this.originContentPath_ = "";
                this.thumbnailKind_ = 0;
            }

            public Builder clear() {
                super.clear();
                this.bitField0 = 0;
                this.uniqueId_ = "";
                this.user_ = "";
                this.dbId_ = "";
                this.createdAt_ = 0;
                this.updatedAt_ = 0;
                this.idString_ = "";
                this.modeType_ = 0;
                this.imageDataPath_ = "";
                this.originContentPath_ = "";
                this.thumbnailKind_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Thumbnail.getThumbnailProtoDescriptor();
            }

            public ThumbnailProto getDefaultInstanceForType() {
                return ThumbnailProto.getDefaultInstance();
            }

            public ThumbnailProto build() {
                ThumbnailProto result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ThumbnailProto buildPartial() {
                ThumbnailProto result = new ThumbnailProto(this);
                if (this.bitField0 != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            // Copies only the fields whose presence bit is set into the message.
            public final void buildPartial0(ThumbnailProto result) {
                int from_bitField0_ = this.bitField0;
                if ((from_bitField0_ & 1) != 0) {
                    result.uniqueId_ = this.uniqueId_;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.user_ = this.user_;
                }
                if ((from_bitField0_ & 4) != 0) {
                    result.dbId_ = this.dbId_;
                }
                if ((from_bitField0_ & 8) != 0) {
                    result.createdAt_ = this.createdAt_;
                }
                if ((from_bitField0_ & 16) != 0) {
                    result.updatedAt_ = this.updatedAt_;
                }
                if ((from_bitField0_ & 32) != 0) {
                    result.idString_ = this.idString_;
                }
                if ((from_bitField0_ & 64) != 0) {
                    result.modeType_ = this.modeType_;
                }
                if ((from_bitField0_ & 128) != 0) {
                    result.imageDataPath_ = this.imageDataPath_;
                }
                if ((from_bitField0_ & 256) != 0) {
                    result.originContentPath_ = this.originContentPath_;
                }
                if ((from_bitField0_ & 512) != 0) {
                    result.thumbnailKind_ = this.thumbnailKind_;
                }
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ThumbnailProto) {
                    return mergeFrom((ThumbnailProto) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ThumbnailProto other) {
                if (other == ThumbnailProto.getDefaultInstance()) {
                    return this;
                }
                if (!other.getUniqueId().isEmpty()) {
                    this.uniqueId_ = other.uniqueId_;
                    this.bitField0 |= 1;
                    onChanged();
                }
                if (!other.getUser().isEmpty()) {
                    this.user_ = other.user_;
                    this.bitField0 |= 2;
                    onChanged();
                }
                if (!other.getDbId().isEmpty()) {
                    this.dbId_ = other.dbId_;
                    this.bitField0 |= 4;
                    onChanged();
                }
                if (other.getCreatedAt() != 0) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (!other.getIdString().isEmpty()) {
                    this.idString_ = other.idString_;
                    this.bitField0 |= 32;
                    onChanged();
                }
                if (other.getModeType() != 0) {
                    setModeType(other.getModeType());
                }
                if (!other.getImageDataPath().isEmpty()) {
                    this.imageDataPath_ = other.imageDataPath_;
                    this.bitField0 |= 128;
                    onChanged();
                }
                if (!other.getOriginContentPath().isEmpty()) {
                    this.originContentPath_ = other.originContentPath_;
                    this.bitField0 |= 256;
                    onChanged();
                }
                if (other.thumbnailKind_ != 0) {
                    setThumbnailKindValue(other.getThumbnailKindValue());
                }
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry != null) {
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag != 10) {
                                    if (tag != 18) {
                                        if (tag != 26) {
                                            if (tag != 32) {
                                                if (tag != 40) {
                                                    if (tag != 50) {
                                                        if (tag != 56) {
                                                            if (tag != 66) {
                                                                if (tag != 74) {
                                                                    if (tag != 80) {
                                                                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                                                            done = true;
                                                                        }
                                                                    } else {
                                                                        this.thumbnailKind_ = input.readEnum();
                                                                        this.bitField0 |= 512;
                                                                    }
                                                                } else {
                                                                    this.originContentPath_ = input.readStringRequireUtf8();
                                                                    this.bitField0 |= 256;
                                                                }
                                                            } else {
                                                                this.imageDataPath_ = input.readStringRequireUtf8();
                                                                this.bitField0 |= 128;
                                                            }
                                                        } else {
                                                            this.modeType_ = input.readInt32();
                                                            this.bitField0 |= 64;
                                                        }
                                                    } else {
                                                        this.idString_ = input.readStringRequireUtf8();
                                                        this.bitField0 |= 32;
                                                    }
                                                } else {
                                                    this.updatedAt_ = input.readInt64();
                                                    this.bitField0 |= 16;
                                                }
                                            } else {
                                                this.createdAt_ = input.readInt64();
                                                this.bitField0 |= 8;
                                            }
                                        } else {
                                            this.dbId_ = input.readStringRequireUtf8();
                                            this.bitField0 |= 4;
                                        }
                                    } else {
                                        this.user_ = input.readStringRequireUtf8();
                                        this.bitField0 |= 2;
                                    }
                                } else {
                                    this.uniqueId_ = input.readStringRequireUtf8();
                                    this.bitField0 |= 1;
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

            public String getUniqueId() {
                Object ref = this.uniqueId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.uniqueId_ = s;
                return s;
            }

            public ByteString getUniqueIdBytes() {
                Object ref = this.uniqueId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uniqueId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUniqueId(String value) {
                if (value != null) {
                    this.uniqueId_ = value;
                    this.bitField0 |= 1;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setUniqueIdBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.uniqueId_ = value;
                    this.bitField0 |= 1;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearUniqueId() {
                this.uniqueId_ = ThumbnailProto.getDefaultInstance().getUniqueId();
                this.bitField0 &= -2;
                onChanged();
                return this;
            }

            public String getUser() {
                Object ref = this.user_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.user_ = s;
                return s;
            }

            public ByteString getUserBytes() {
                Object ref = this.user_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.user_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUser(String value) {
                if (value != null) {
                    this.user_ = value;
                    this.bitField0 |= 2;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setUserBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.user_ = value;
                    this.bitField0 |= 2;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearUser() {
                this.user_ = ThumbnailProto.getDefaultInstance().getUser();
                this.bitField0 &= -3;
                onChanged();
                return this;
            }

            public String getDbId() {
                Object ref = this.dbId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.dbId_ = s;
                return s;
            }

            public ByteString getDbIdBytes() {
                Object ref = this.dbId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.dbId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setDbId(String value) {
                if (value != null) {
                    this.dbId_ = value;
                    this.bitField0 |= 4;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setDbIdBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.dbId_ = value;
                    this.bitField0 |= 4;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearDbId() {
                this.dbId_ = ThumbnailProto.getDefaultInstance().getDbId();
                this.bitField0 &= -5;
                onChanged();
                return this;
            }

            public long getCreatedAt() {
                return this.createdAt_;
            }

            public Builder setCreatedAt(long value) {
                this.createdAt_ = value;
                this.bitField0 |= 8;
                onChanged();
                return this;
            }

            public Builder clearCreatedAt() {
                this.bitField0 &= -9;
                this.createdAt_ = 0;
                onChanged();
                return this;
            }

            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            public Builder setUpdatedAt(long value) {
                this.updatedAt_ = value;
                this.bitField0 |= 16;
                onChanged();
                return this;
            }

            public Builder clearUpdatedAt() {
                this.bitField0 &= -17;
                this.updatedAt_ = 0;
                onChanged();
                return this;
            }

            public String getIdString() {
                Object ref = this.idString_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.idString_ = s;
                return s;
            }

            public ByteString getIdStringBytes() {
                Object ref = this.idString_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.idString_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setIdString(String value) {
                if (value != null) {
                    this.idString_ = value;
                    this.bitField0 |= 32;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setIdStringBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.idString_ = value;
                    this.bitField0 |= 32;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearIdString() {
                this.idString_ = ThumbnailProto.getDefaultInstance().getIdString();
                this.bitField0 &= -33;
                onChanged();
                return this;
            }

            public int getModeType() {
                return this.modeType_;
            }

            public Builder setModeType(int value) {
                this.modeType_ = value;
                this.bitField0 |= 64;
                onChanged();
                return this;
            }

            public Builder clearModeType() {
                this.bitField0 &= -65;
                this.modeType_ = 0;
                onChanged();
                return this;
            }

            public String getImageDataPath() {
                Object ref = this.imageDataPath_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.imageDataPath_ = s;
                return s;
            }

            public ByteString getImageDataPathBytes() {
                Object ref = this.imageDataPath_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.imageDataPath_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setImageDataPath(String value) {
                if (value != null) {
                    this.imageDataPath_ = value;
                    this.bitField0 |= 128;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setImageDataPathBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.imageDataPath_ = value;
                    this.bitField0 |= 128;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearImageDataPath() {
                this.imageDataPath_ = ThumbnailProto.getDefaultInstance().getImageDataPath();
                this.bitField0 &= -129;
                onChanged();
                return this;
            }

            public String getOriginContentPath() {
                Object ref = this.originContentPath_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.originContentPath_ = s;
                return s;
            }

            public ByteString getOriginContentPathBytes() {
                Object ref = this.originContentPath_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.originContentPath_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setOriginContentPath(String value) {
                if (value != null) {
                    this.originContentPath_ = value;
                    this.bitField0 |= 256;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setOriginContentPathBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.originContentPath_ = value;
                    this.bitField0 |= 256;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearOriginContentPath() {
                this.originContentPath_ = ThumbnailProto.getDefaultInstance().getOriginContentPath();
                this.bitField0 &= -257;
                onChanged();
                return this;
            }

            public int getThumbnailKindValue() {
                return this.thumbnailKind_;
            }

            public Builder setThumbnailKindValue(int value) {
                this.thumbnailKind_ = value;
                this.bitField0 |= 512;
                onChanged();
                return this;
            }

            public ThumbnailKind.ThumbnailKindProto getThumbnailKind() {
                ThumbnailKind.ThumbnailKindProto result = ThumbnailKind.ThumbnailKindProto.forNumber(this.thumbnailKind_);
                return result == null ? ThumbnailKind.ThumbnailKindProto.UNRECOGNIZED : result;
            }

            public Builder setThumbnailKind(ThumbnailKind.ThumbnailKindProto value) {
                if (value != null) {
                    this.bitField0 |= 512;
                    this.thumbnailKind_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearThumbnailKind() {
                this.bitField0 &= -513;
                this.thumbnailKind_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }
}

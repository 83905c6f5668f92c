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

public final class TocProto {
    public static final Descriptors.Descriptor tocListDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable tocListFieldAccessorTable;
    public static final Descriptors.Descriptor tocDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable tocFieldAccessorTable;
    public static Descriptors.FileDescriptor descriptor;

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        String[] data = {"\n\u000eTocProto.proto\"\u001e\n\u0007TocList\u0012\u0013\n\u0005proto\u0018\u0001 \u0003(\u000b2\u0004.Toc\"\u00a7\u0001\n\u0003Toc\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0002 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0003 \u0001(\u0003\u0012\u0014\n\fpageUniqueId\u0018\u0004 \u0001(\t\u0012\r\n\u0005title\u0018\u0005 \u0001(\t\u0012\u0011\n\tpageIndex\u0018\u0006 \u0001(\u0005\u0012\u0012\n\norderIndex\u0018\u0007 \u0001(\u0002\u0012\u0010\n\bparentId\u0018\b \u0001(\t\u0012\u000e\n\u0006status\u0018\t \u0001(\u0005B,\n*com.onyx.android.sdk.replicator.note.protob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                TocProto.setDescriptor(fileDescriptor);
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(data, new Descriptors.FileDescriptor[0], assigner);
        tocListDescriptor = getDescriptor().getMessageTypes().get(0);
        tocListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(tocListDescriptor, new String[]{"Proto"});
        tocDescriptor = getDescriptor().getMessageTypes().get(1);
        tocFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(tocDescriptor, new String[]{"Uuid", "CreatedAt", "UpdatedAt", "PageUniqueId", "Title", "PageIndex", "OrderIndex", "ParentId", "Status"});
    }

    public interface TocListOrBuilder extends MessageOrBuilder {
        Toc getProto(int i);

        int getProtoCount();

        List<Toc> getProtoList();

        TocOrBuilder getProtoOrBuilder(int i);

        List<? extends TocOrBuilder> getProtoOrBuilderList();
    }

    public interface TocOrBuilder extends MessageOrBuilder {
        long getCreatedAt();

        float getOrderIndex();

        int getPageIndex();

        String getPageUniqueId();

        ByteString getPageUniqueIdBytes();

        String getParentId();

        ByteString getParentIdBytes();

        int getStatus();

        String getTitle();

        ByteString getTitleBytes();

        long getUpdatedAt();

        String getUuid();

        ByteString getUuidBytes();
    }

    public static Descriptors.Descriptor getTocListDescriptor() {
        return tocListDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getTocListFieldAccessorTable() {
        return tocListFieldAccessorTable;
    }

    public static Descriptors.Descriptor getTocDescriptor() {
        return tocDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getTocFieldAccessorTable() {
        return tocFieldAccessorTable;
    }

    public static Descriptors.FileDescriptor setDescriptor(Descriptors.FileDescriptor fileDescriptor) {
        descriptor = fileDescriptor;
        return fileDescriptor;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class TocList extends GeneratedMessageV3 implements TocListOrBuilder {
        public static final int PROTO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private List<Toc> proto_;
        private static final TocList DEFAULT_INSTANCE = new TocList();
        private static final Parser<TocList> PARSER = new AbstractParser<TocList>() {
            @Override
            public TocList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TocList(input, extensionRegistry);
            }
        };

        private TocList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private TocList() {
            this.memoizedIsInitialized = (byte) -1;
            this.proto_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private TocList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            int mutable_bitField0_ = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.proto_ = new ArrayList<>();
                                    mutable_bitField0_ |= 1;
                                }
                                this.proto_.add(input.readMessage(Toc.parser(), extensionRegistry));
                                continue;
                            }
                            if (parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.proto_ = Collections.unmodifiableList(this.proto_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 1) == 1) {
                this.proto_ = Collections.unmodifiableList(this.proto_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TocProto.getTocListDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TocProto.getTocListFieldAccessorTable().ensureFieldAccessorsInitialized(TocList.class, Builder.class);
        }

        @Override
        public List<Toc> getProtoList() {
            return this.proto_;
        }

        @Override
        public List<? extends TocOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        @Override
        public int getProtoCount() {
            return this.proto_.size();
        }

        @Override
        public Toc getProto(int index) {
            return this.proto_.get(index);
        }

        @Override
        public TocOrBuilder getProtoOrBuilder(int index) {
            return this.proto_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.proto_.size(); i++) {
                output.writeMessage(1, this.proto_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int computedSize = 0;
            for (int i = 0; i < this.proto_.size(); i++) {
                computedSize += CodedOutputStream.computeMessageSize(1, this.proto_.get(i));
            }
            int totalSize = computedSize + this.unknownFields.getSerializedSize();
            this.memoizedSize = totalSize;
            return totalSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TocList)) {
                return super.equals(obj);
            }
            TocList other = (TocList) obj;
            return (getProtoList().equals(other.getProtoList())) && this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            int h = this.memoizedHashCode;
            if (h != 0) {
                return h;
            }
            h = 779 + getDescriptor().hashCode();
            if (getProtoCount() > 0) {
                h = (((h * 37) + 1) * 53) + getProtoList().hashCode();
            }
            h = (h * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = h;
            return h;
        }

        public static TocList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TocList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TocList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TocList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TocList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TocList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TocList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TocList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static TocList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TocList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static TocList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TocList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TocList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TocListOrBuilder {
            public int bitField0;
            public RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> protoBuilder_;
            public List<Toc> proto_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TocProto.getTocListDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TocProto.getTocListFieldAccessorTable().ensureFieldAccessorsInitialized(TocList.class, Builder.class);
            }

            public Builder() {
                this.proto_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.proto_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getProtoFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0 &= -2;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return TocProto.getTocListDescriptor();
            }

            @Override
            public TocList getDefaultInstanceForType() {
                return TocList.getDefaultInstance();
            }

            @Override
            public TocList build() {
                TocList result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public TocList buildPartial() {
                TocList result = new TocList(this);
                int from_bitField0_ = this.bitField0;
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((from_bitField0_ & 1) == 1) {
                        this.proto_ = Collections.unmodifiableList(this.proto_);
                        this.bitField0 &= -2;
                    }
                    result.proto_ = this.proto_;
                } else {
                    result.proto_ = repeatedFieldBuilderV3.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof TocList) {
                    return mergeFrom((TocList) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(TocList other) {
                if (other == TocList.getDefaultInstance()) {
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
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TocList parsedMessage = null;
                TocList parsedMessage2;
                try {
                    try {
                        parsedMessage2 = TocList.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TocList) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            public final void ensureProtoIsMutable() {
                if ((this.bitField0 & 1) != 1) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0 |= 1;
                }
            }

            @Override
            public List<Toc> getProtoList() {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.proto_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public int getProtoCount() {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.proto_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            @Override
            public Toc getProto(int index) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.proto_.get(index);
                }
                return repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setProto(int index, Toc value) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureProtoIsMutable();
                    this.proto_.set(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setProto(int index, Toc.Builder builderForValue) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addProto(Toc value) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureProtoIsMutable();
                    this.proto_.add(value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addProto(int index, Toc value) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureProtoIsMutable();
                    this.proto_.add(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addProto(Toc.Builder builderForValue) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addProto(int index, Toc.Builder builderForValue) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllProto(Iterable<? extends Toc> values) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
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
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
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
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureProtoIsMutable();
                    this.proto_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public Toc.Builder getProtoBuilder(int index) {
                return getProtoFieldBuilder().getBuilder(index);
            }

            @Override
            public TocOrBuilder getProtoOrBuilder(int index) {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.proto_.get(index);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends TocOrBuilder> getProtoOrBuilderList() {
                RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> repeatedFieldBuilderV3 = this.protoBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.proto_);
            }

            public Toc.Builder addProtoBuilder() {
                return getProtoFieldBuilder().addBuilder(Toc.getDefaultInstance());
            }

            public Toc.Builder addProtoBuilder(int index) {
                return getProtoFieldBuilder().addBuilder(index, Toc.getDefaultInstance());
            }

            public List<Toc.Builder> getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }

            public final RepeatedFieldBuilderV3<Toc, Toc.Builder, TocOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0 & 1) == 1, getParentForChildren(), isClean());
                    this.proto_ = null;
                }
                return this.protoBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        @Override
        public Parser<TocList> getParserForType() {
            return PARSER;
        }

        @Override
        public TocList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static TocList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TocList> parser() {
            return PARSER;
        }
    }

    public static final class Toc extends GeneratedMessageV3 implements TocOrBuilder {
        public static final int CREATEDAT_FIELD_NUMBER = 2;
        public static final int ORDERINDEX_FIELD_NUMBER = 7;
        public static final int PAGEINDEX_FIELD_NUMBER = 6;
        public static final int PAGEUNIQUEID_FIELD_NUMBER = 4;
        public static final int PARENTID_FIELD_NUMBER = 8;
        public static final int STATUS_FIELD_NUMBER = 9;
        public static final int TITLE_FIELD_NUMBER = 5;
        public static final int UPDATEDAT_FIELD_NUMBER = 3;
        public static final int UUID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private long createdAt_;
        private volatile Object pageUniqueId_;
        private int pageIndex_;
        private volatile Object parentId_;
        private volatile Object title_;
        private long updatedAt_;
        private volatile Object uuid_;
        private byte memoizedIsInitialized;
        private float orderIndex_;
        private int status_;
        private static final Toc DEFAULT_INSTANCE = new Toc();
        private static final Parser<Toc> PARSER = new AbstractParser<Toc>() {
            @Override
            public Toc parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Toc(input, extensionRegistry);
            }
        };

        private Toc(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private Toc() {
            this.memoizedIsInitialized = (byte) -1;
            this.uuid_ = "";
            this.createdAt_ = 0L;
            this.updatedAt_ = 0L;
            this.pageUniqueId_ = "";
            this.title_ = "";
            this.pageIndex_ = 0;
            this.orderIndex_ = 0.0f;
            this.parentId_ = "";
            this.status_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Toc(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                this.uuid_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 16) {
                                this.createdAt_ = input.readInt64();
                                continue;
                            }
                            if (tag == 24) {
                                this.updatedAt_ = input.readInt64();
                                continue;
                            }
                            if (tag == 34) {
                                this.pageUniqueId_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 42) {
                                this.title_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 48) {
                                this.pageIndex_ = input.readInt32();
                                continue;
                            }
                            if (tag == 61) {
                                this.orderIndex_ = input.readFloat();
                                continue;
                            }
                            if (tag == 66) {
                                this.parentId_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 72) {
                                this.status_ = input.readInt32();
                                continue;
                            }
                            if (parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TocProto.getTocDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TocProto.getTocFieldAccessorTable().ensureFieldAccessorsInitialized(Toc.class, Builder.class);
        }

        @Override
        public String getUuid() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.uuid_ = s;
            return s;
        }

        @Override
        public ByteString getUuidBytes() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uuid_ = b;
                return b;
            }
            return (ByteString) ref;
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
        public String getPageUniqueId() {
            Object ref = this.pageUniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.pageUniqueId_ = s;
            return s;
        }

        @Override
        public ByteString getPageUniqueIdBytes() {
            Object ref = this.pageUniqueId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.pageUniqueId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getTitle() {
            Object ref = this.title_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.title_ = s;
            return s;
        }

        @Override
        public ByteString getTitleBytes() {
            Object ref = this.title_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.title_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getPageIndex() {
            return this.pageIndex_;
        }

        @Override
        public float getOrderIndex() {
            return this.orderIndex_;
        }

        @Override
        public String getParentId() {
            Object ref = this.parentId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.parentId_ = s;
            return s;
        }

        @Override
        public ByteString getParentIdBytes() {
            Object ref = this.parentId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.parentId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getStatus() {
            return this.status_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getUuidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.uuid_);
            }
            long createdAt = this.createdAt_;
            if (createdAt != 0) {
                output.writeInt64(2, createdAt);
            }
            long updatedAt = this.updatedAt_;
            if (updatedAt != 0) {
                output.writeInt64(3, updatedAt);
            }
            if (!getPageUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.pageUniqueId_);
            }
            if (!getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.title_);
            }
            int pageIndex = this.pageIndex_;
            if (pageIndex != 0) {
                output.writeInt32(6, pageIndex);
            }
            float orderIndex = this.orderIndex_;
            if (orderIndex != 0.0f) {
                output.writeFloat(7, orderIndex);
            }
            if (!getParentIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.parentId_);
            }
            int status = this.status_;
            if (status != 0) {
                output.writeInt32(9, status);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int computedSize = 0;
            if (!getUuidBytes().isEmpty()) {
                computedSize = 0 + GeneratedMessageV3.computeStringSize(1, this.uuid_);
            }
            long createdAt = this.createdAt_;
            if (createdAt != 0) {
                computedSize += CodedOutputStream.computeInt64Size(2, createdAt);
            }
            long updatedAt = this.updatedAt_;
            if (updatedAt != 0) {
                computedSize += CodedOutputStream.computeInt64Size(3, updatedAt);
            }
            if (!getPageUniqueIdBytes().isEmpty()) {
                computedSize += GeneratedMessageV3.computeStringSize(4, this.pageUniqueId_);
            }
            if (!getTitleBytes().isEmpty()) {
                computedSize += GeneratedMessageV3.computeStringSize(5, this.title_);
            }
            int pageIndex = this.pageIndex_;
            if (pageIndex != 0) {
                computedSize += CodedOutputStream.computeInt32Size(6, pageIndex);
            }
            float orderIndex = this.orderIndex_;
            if (orderIndex != 0.0f) {
                computedSize += CodedOutputStream.computeFloatSize(7, orderIndex);
            }
            if (!getParentIdBytes().isEmpty()) {
                computedSize += GeneratedMessageV3.computeStringSize(8, this.parentId_);
            }
            int status = this.status_;
            if (status != 0) {
                computedSize += CodedOutputStream.computeInt32Size(9, status);
            }
            int totalSize = computedSize + this.unknownFields.getSerializedSize();
            this.memoizedSize = totalSize;
            return totalSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Toc)) {
                return super.equals(obj);
            }
            Toc other = (Toc) obj;
            return getUuid().equals(other.getUuid())
                    && getCreatedAt() == other.getCreatedAt()
                    && getUpdatedAt() == other.getUpdatedAt()
                    && getPageUniqueId().equals(other.getPageUniqueId())
                    && getTitle().equals(other.getTitle())
                    && getPageIndex() == other.getPageIndex()
                    && Float.floatToIntBits(getOrderIndex()) == Float.floatToIntBits(other.getOrderIndex())
                    && getParentId().equals(other.getParentId())
                    && getStatus() == other.getStatus()
                    && this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            int h = this.memoizedHashCode;
            if (h != 0) {
                return h;
            }
            int h2 = 779 + getDescriptor().hashCode();
            int h3 = (((((((((((((h2 * 37 + 1) * 53 + getUuid().hashCode()) * 37 + 2) * 53 + Internal.hashLong(getCreatedAt())) * 37 + 3) * 53 + Internal.hashLong(getUpdatedAt())) * 37 + 4) * 53 + getPageUniqueId().hashCode()) * 37 + 5) * 53 + getTitle().hashCode()) * 37 + 6) * 53 + getPageIndex()) * 37 + 7) * 53 + Float.floatToIntBits(getOrderIndex());
            int h4 = ((((h3 * 37 + 8) * 53 + getParentId().hashCode()) * 37 + 9) * 53 + getStatus()) * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = h4;
            return h4;
        }

        public static Toc parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Toc parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Toc parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Toc parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Toc parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Toc parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Toc parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Toc parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Toc parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Toc parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Toc parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Toc parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Toc prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TocOrBuilder {
            public long createdAt_;
            public Object pageUniqueId_;
            public int pageIndex_;
            public Object parentId_;
            public Object title_;
            public long updatedAt_;
            public Object uuid_;
            public float orderIndex_;
            public int status_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TocProto.getTocDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TocProto.getTocFieldAccessorTable().ensureFieldAccessorsInitialized(Toc.class, Builder.class);
            }

            public Builder() {
                this.uuid_ = "";
                this.pageUniqueId_ = "";
                this.title_ = "";
                this.parentId_ = "";
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uuid_ = "";
                this.pageUniqueId_ = "";
                this.title_ = "";
                this.parentId_ = "";
                maybeForceBuilderInitialization();
            }

            // Toc has no message fields, so there is no field builder to create.
            public final void maybeForceBuilderInitialization() {
                boolean forceFieldBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.uuid_ = "";
                this.createdAt_ = 0L;
                this.updatedAt_ = 0L;
                this.pageUniqueId_ = "";
                this.title_ = "";
                this.pageIndex_ = 0;
                this.orderIndex_ = 0.0f;
                this.parentId_ = "";
                this.status_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return TocProto.getTocDescriptor();
            }

            @Override
            public Toc getDefaultInstanceForType() {
                return Toc.getDefaultInstance();
            }

            @Override
            public Toc build() {
                Toc result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public Toc buildPartial() {
                Toc result = new Toc(this);
                result.uuid_ = this.uuid_;
                result.createdAt_ = this.createdAt_;
                result.updatedAt_ = this.updatedAt_;
                result.pageUniqueId_ = this.pageUniqueId_;
                result.title_ = this.title_;
                result.pageIndex_ = this.pageIndex_;
                result.orderIndex_ = this.orderIndex_;
                result.parentId_ = this.parentId_;
                result.status_ = this.status_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Toc) {
                    return mergeFrom((Toc) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Toc other) {
                if (other == Toc.getDefaultInstance()) {
                    return this;
                }
                if (!other.getUuid().isEmpty()) {
                    this.uuid_ = other.uuid_;
                    onChanged();
                }
                if (other.getCreatedAt() != 0) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (!other.getPageUniqueId().isEmpty()) {
                    this.pageUniqueId_ = other.pageUniqueId_;
                    onChanged();
                }
                if (!other.getTitle().isEmpty()) {
                    this.title_ = other.title_;
                    onChanged();
                }
                if (other.getPageIndex() != 0) {
                    setPageIndex(other.getPageIndex());
                }
                if (other.getOrderIndex() != 0.0f) {
                    setOrderIndex(other.getOrderIndex());
                }
                if (!other.getParentId().isEmpty()) {
                    this.parentId_ = other.parentId_;
                    onChanged();
                }
                if (other.getStatus() != 0) {
                    setStatus(other.getStatus());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Toc parsedMessage = null;
                Toc parsedMessage2;
                try {
                    try {
                        parsedMessage2 = Toc.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Toc) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            @Override
            public String getUuid() {
                Object ref = this.uuid_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.uuid_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getUuidBytes() {
                Object ref = this.uuid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uuid_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUuid(String value) {
                value.getClass();
                this.uuid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUuid() {
                this.uuid_ = Toc.getDefaultInstance().getUuid();
                onChanged();
                return this;
            }

            public Builder setUuidBytes(ByteString value) {
                value.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.uuid_ = value;
                onChanged();
                return this;
            }

            @Override
            public long getCreatedAt() {
                return this.createdAt_;
            }

            public Builder setCreatedAt(long value) {
                this.createdAt_ = value;
                onChanged();
                return this;
            }

            public Builder clearCreatedAt() {
                this.createdAt_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            public Builder setUpdatedAt(long value) {
                this.updatedAt_ = value;
                onChanged();
                return this;
            }

            public Builder clearUpdatedAt() {
                this.updatedAt_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public String getPageUniqueId() {
                Object ref = this.pageUniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.pageUniqueId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getPageUniqueIdBytes() {
                Object ref = this.pageUniqueId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.pageUniqueId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setPageUniqueId(String value) {
                value.getClass();
                this.pageUniqueId_ = value;
                onChanged();
                return this;
            }

            public Builder clearPageUniqueId() {
                this.pageUniqueId_ = Toc.getDefaultInstance().getPageUniqueId();
                onChanged();
                return this;
            }

            public Builder setPageUniqueIdBytes(ByteString value) {
                value.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.pageUniqueId_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getTitle() {
                Object ref = this.title_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.title_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getTitleBytes() {
                Object ref = this.title_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.title_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setTitle(String value) {
                value.getClass();
                this.title_ = value;
                onChanged();
                return this;
            }

            public Builder clearTitle() {
                this.title_ = Toc.getDefaultInstance().getTitle();
                onChanged();
                return this;
            }

            public Builder setTitleBytes(ByteString value) {
                value.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.title_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getPageIndex() {
                return this.pageIndex_;
            }

            public Builder setPageIndex(int value) {
                this.pageIndex_ = value;
                onChanged();
                return this;
            }

            public Builder clearPageIndex() {
                this.pageIndex_ = 0;
                onChanged();
                return this;
            }

            @Override
            public float getOrderIndex() {
                return this.orderIndex_;
            }

            public Builder setOrderIndex(float value) {
                this.orderIndex_ = value;
                onChanged();
                return this;
            }

            public Builder clearOrderIndex() {
                this.orderIndex_ = 0.0f;
                onChanged();
                return this;
            }

            @Override
            public String getParentId() {
                Object ref = this.parentId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.parentId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getParentIdBytes() {
                Object ref = this.parentId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.parentId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setParentId(String value) {
                value.getClass();
                this.parentId_ = value;
                onChanged();
                return this;
            }

            public Builder clearParentId() {
                this.parentId_ = Toc.getDefaultInstance().getParentId();
                onChanged();
                return this;
            }

            public Builder setParentIdBytes(ByteString value) {
                value.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.parentId_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getStatus() {
                return this.status_;
            }

            public Builder setStatus(int value) {
                this.status_ = value;
                onChanged();
                return this;
            }

            public Builder clearStatus() {
                this.status_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        @Override
        public Parser<Toc> getParserForType() {
            return PARSER;
        }

        @Override
        public Toc getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static Toc getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Toc> parser() {
            return PARSER;
        }
    }
}

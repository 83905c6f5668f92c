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
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageTagProto {
    public static final Descriptors.Descriptor internal_static_PageTagList_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_PageTagList_fieldAccessorTable;
    public static final Descriptors.Descriptor internal_static_PageTag_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_PageTag_fieldAccessorTable;
    public static Descriptors.FileDescriptor fileDescriptor;

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.Descriptor getPageTagListDescriptor() {
        return internal_static_PageTagList_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getPageTagListFieldAccessorTable() {
        return internal_static_PageTagList_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getPageTagDescriptor() {
        return internal_static_PageTag_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getPageTagFieldAccessorTable() {
        return internal_static_PageTag_fieldAccessorTable;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0012PageTagProto.proto\"&\n\u000bPageTagList\u0012\u0017\n\u0005proto\u0018\u0001 \u0003(\u000b2\b.PageTag\"\u00d4\u0001\n\u0007PageTag\u0012\u0010\n\buniqueId\u0018\u0001 \u0001(\t\u0012\u0012\n\ndocumentId\u0018\u0002 \u0001(\t\u0012\u0014\n\fpageUniqueId\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006userId\u0018\u0004 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0005 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0006 \u0001(\u0003\u0012\r\n\u0005tagId\u0018\u0007 \u0001(\t\u0012\u0010\n\bdocTitle\u0018\b \u0001(\t\u0012\u000e\n\u0006status\u0018\t \u0001(\u0005\u0012\u0011\n\tpageIndex\u0018\n \u0001(\u0005\u0012\u0013\n\u000borientation\u0018\u000b \u0001(\u0005B,\n*com.onyx.android.sdk.replicator.note.protob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PageTagProto.fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_PageTagList_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = new String[]{"Proto"};
        internal_static_PageTagList_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PageTagList_descriptor, fieldNames);
        internal_static_PageTag_descriptor = getDescriptor().getMessageTypes().get(1);
        fieldNames = new String[]{"UniqueId", "DocumentId", "PageUniqueId", "UserId", "CreatedAt", "UpdatedAt", "TagId", "DocTitle", "Status", "PageIndex", "Orientation"};
        internal_static_PageTag_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PageTag_descriptor, fieldNames);
    }

    public static final class PageTagList extends GeneratedMessageV3 implements PageTagListOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int PROTO_FIELD_NUMBER = 1;
        private List<PageTagProto.PageTag> proto_;
        private byte memoizedIsInitialized;
        private static final PageTagProto.PageTagList DEFAULT_INSTANCE = new PageTagProto.PageTagList();
        private static final Parser<PageTagProto.PageTagList> PARSER = new AbstractParser<PageTagProto.PageTagList>() {
            public PageTagProto.PageTagList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PageTagProto.PageTagList(input, extensionRegistry);
            }
        };

        private PageTagList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private PageTagList() {
            this.memoizedIsInitialized = -1;
            this.proto_ = Collections.emptyList();
        }

        // Reads fields until end of input or an unknown field that cannot be kept.
        private PageTagList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            int mutableBits = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        if ((mutableBits & 1) != 1) {
                            this.proto_ = new ArrayList<>();
                            mutableBits |= 1;
                        }
                        this.proto_.add(input.readMessage(PageTagProto.PageTag.parser(), extensionRegistry));
                    } else if (!this.parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutableBits & 1) == 1) {
                    this.proto_ = Collections.unmodifiableList(this.proto_);
                }
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PageTagProto.getPageTagListDescriptor();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PageTagProto.getPageTagListFieldAccessorTable().ensureFieldAccessorsInitialized(PageTagProto.PageTagList.class, PageTagProto.PageTagList.Builder.class);
        }

        public List<PageTagProto.PageTag> getProtoList() {
            return this.proto_;
        }

        public List<? extends PageTagProto.PageTagOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        public int getProtoCount() {
            return this.proto_.size();
        }

        public PageTagProto.PageTag getProto(int index) {
            return this.proto_.get(index);
        }

        public PageTagProto.PageTagOrBuilder getProtoOrBuilder(int index) {
            return this.proto_.get(index);
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.proto_.size(); ++i) {
                output.writeMessage(1, this.proto_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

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

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof PageTagProto.PageTagList)) {
                return super.equals(obj);
            } else {
                PageTagProto.PageTagList other = (PageTagProto.PageTagList)obj;
                boolean result = true;
                result = result && this.getProtoList().equals(other.getProtoList());
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                if (this.getProtoCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getProtoList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static PageTagProto.PageTagList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageTagProto.PageTagList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PageTagProto.PageTagList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageTagProto.PageTagList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PageTagProto.PageTagList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageTagProto.PageTagList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PageTagProto.PageTagList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PageTagProto.PageTagList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PageTagProto.PageTagList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static PageTagProto.PageTagList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PageTagProto.PageTagList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PageTagProto.PageTagList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public PageTagProto.PageTagList.Builder newBuilderForType() {
            return newBuilder();
        }

        public static PageTagProto.PageTagList.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static PageTagProto.PageTagList.Builder newBuilder(PageTagProto.PageTagList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public PageTagProto.PageTagList.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new PageTagProto.PageTagList.Builder() : (new PageTagProto.PageTagList.Builder()).mergeFrom(this);
        }

        public PageTagProto.PageTagList.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            PageTagProto.PageTagList.Builder builder = new PageTagProto.PageTagList.Builder(parent);
            return builder;
        }

        public static PageTagProto.PageTagList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PageTagProto.PageTagList> parser() {
            return PARSER;
        }

        public Parser<PageTagProto.PageTagList> getParserForType() {
            return PARSER;
        }

        public PageTagProto.PageTagList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<PageTagProto.PageTagList.Builder> implements PageTagProto.PageTagListOrBuilder {
            public int bitField0;
            public List<PageTagProto.PageTag> proto_;
            public RepeatedFieldBuilderV3<PageTagProto.PageTag, PageTagProto.PageTag.Builder, PageTagProto.PageTagOrBuilder> protoBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PageTagProto.getPageTagListDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PageTagProto.getPageTagListFieldAccessorTable().ensureFieldAccessorsInitialized(PageTagProto.PageTagList.class, PageTagProto.PageTagList.Builder.class);
            }

            public Builder() {
                this.proto_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.proto_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (PageTagList.alwaysUseFieldBuilders) {
                    this.getProtoFieldBuilder();
                }

            }

            public PageTagProto.PageTagList.Builder clear() {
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
                return PageTagProto.getPageTagListDescriptor();
            }

            public PageTagProto.PageTagList getDefaultInstanceForType() {
                return PageTagProto.PageTagList.getDefaultInstance();
            }

            public PageTagProto.PageTagList build() {
                PageTagProto.PageTagList result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PageTagProto.PageTagList buildPartial() {
                PageTagProto.PageTagList result = new PageTagProto.PageTagList(this);
                int bits = this.bitField0;
                if (this.protoBuilder_ == null) {
                    if ((bits & 1) == 1) {
                        this.proto_ = Collections.unmodifiableList(this.proto_);
                        this.bitField0 &= -2;
                    }

                    result.proto_ = this.proto_;
                } else {
                    result.proto_ = this.protoBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public PageTagProto.PageTagList.Builder clone() {
                return super.clone();
            }

            public PageTagProto.PageTagList.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public PageTagProto.PageTagList.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public PageTagProto.PageTagList.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public PageTagProto.PageTagList.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public PageTagProto.PageTagList.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public PageTagProto.PageTagList.Builder mergeFrom(Message other) {
                if (other instanceof PageTagProto.PageTagList) {
                    return this.mergeFrom((PageTagProto.PageTagList)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public PageTagProto.PageTagList.Builder mergeFrom(PageTagProto.PageTagList other) {
                if (other == PageTagProto.PageTagList.getDefaultInstance()) {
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
                            this.protoBuilder_ = PageTagList.alwaysUseFieldBuilders ? this.getProtoFieldBuilder() : null;
                        } else {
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

            public PageTagProto.PageTagList.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PageTagProto.PageTagList parsedMessage = null;

                try {
                    parsedMessage = PageTagProto.PageTagList.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PageTagProto.PageTagList)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public final void ensureProtoIsMutable() {
                if ((this.bitField0 & 1) != 1) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0 |= 1;
                }

            }

            public List<PageTagProto.PageTag> getProtoList() {
                return this.protoBuilder_ == null ? Collections.unmodifiableList(this.proto_) : this.protoBuilder_.getMessageList();
            }

            public int getProtoCount() {
                return this.protoBuilder_ == null ? this.proto_.size() : this.protoBuilder_.getCount();
            }

            public PageTagProto.PageTag getProto(int index) {
                return this.protoBuilder_ == null ? this.proto_.get(index) : this.protoBuilder_.getMessage(index);
            }

            public PageTagProto.PageTagList.Builder setProto(int index, PageTagProto.PageTag value) {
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

            public PageTagProto.PageTagList.Builder setProto(int index, PageTagProto.PageTag.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public PageTagProto.PageTagList.Builder addProto(PageTagProto.PageTag value) {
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

            public PageTagProto.PageTagList.Builder addProto(int index, PageTagProto.PageTag value) {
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

            public PageTagProto.PageTagList.Builder addProto(PageTagProto.PageTag.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public PageTagProto.PageTagList.Builder addProto(int index, PageTagProto.PageTag.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public PageTagProto.PageTagList.Builder addAllProto(Iterable<? extends PageTagProto.PageTag> values) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    Builder.addAll(values, this.proto_);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addAllMessages(values);
                }

                return this;
            }

            public PageTagProto.PageTagList.Builder clearProto() {
                if (this.protoBuilder_ == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0 &= -2;
                    this.onChanged();
                } else {
                    this.protoBuilder_.clear();
                }

                return this;
            }

            public PageTagProto.PageTagList.Builder removeProto(int index) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    this.proto_.remove(index);
                    this.onChanged();
                } else {
                    this.protoBuilder_.remove(index);
                }

                return this;
            }

            public PageTagProto.PageTag.Builder getProtoBuilder(int index) {
                return this.getProtoFieldBuilder().getBuilder(index);
            }

            public PageTagProto.PageTagOrBuilder getProtoOrBuilder(int index) {
                return this.protoBuilder_ == null ? this.proto_.get(index) : this.protoBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends PageTagProto.PageTagOrBuilder> getProtoOrBuilderList() {
                return this.protoBuilder_ != null ? this.protoBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.proto_);
            }

            public PageTagProto.PageTag.Builder addProtoBuilder() {
                return this.getProtoFieldBuilder().addBuilder(PageTagProto.PageTag.getDefaultInstance());
            }

            public PageTagProto.PageTag.Builder addProtoBuilder(int index) {
                return this.getProtoFieldBuilder().addBuilder(index, PageTagProto.PageTag.getDefaultInstance());
            }

            public List<PageTagProto.PageTag.Builder> getProtoBuilderList() {
                return this.getProtoFieldBuilder().getBuilderList();
            }

            public final RepeatedFieldBuilderV3<PageTagProto.PageTag, PageTagProto.PageTag.Builder, PageTagProto.PageTagOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0 & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.proto_ = null;
                }

                return this.protoBuilder_;
            }

            public final PageTagProto.PageTagList.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final PageTagProto.PageTagList.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface PageTagListOrBuilder extends MessageOrBuilder {
        List<PageTagProto.PageTag> getProtoList();

        PageTagProto.PageTag getProto(int index);

        int getProtoCount();

        List<? extends PageTagProto.PageTagOrBuilder> getProtoOrBuilderList();

        PageTagProto.PageTagOrBuilder getProtoOrBuilder(int index);
    }

    public static final class PageTag extends GeneratedMessageV3 implements PageTagOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        private volatile Object uniqueId_;
        public static final int DOCUMENTID_FIELD_NUMBER = 2;
        private volatile Object documentId_;
        public static final int PAGEUNIQUEID_FIELD_NUMBER = 3;
        private volatile Object pageUniqueId_;
        public static final int USERID_FIELD_NUMBER = 4;
        private volatile Object userId_;
        public static final int CREATEDAT_FIELD_NUMBER = 5;
        private long createdAt_;
        public static final int UPDATEDAT_FIELD_NUMBER = 6;
        private long updatedAt_;
        public static final int TAGID_FIELD_NUMBER = 7;
        private volatile Object tagId_;
        public static final int DOCTITLE_FIELD_NUMBER = 8;
        private volatile Object docTitle_;
        public static final int STATUS_FIELD_NUMBER = 9;
        private int status_;
        public static final int PAGEINDEX_FIELD_NUMBER = 10;
        private int pageIndex_;
        public static final int ORIENTATION_FIELD_NUMBER = 11;
        private int orientation_;
        private byte memoizedIsInitialized;
        private static final PageTagProto.PageTag DEFAULT_INSTANCE = new PageTagProto.PageTag();
        private static final Parser<PageTagProto.PageTag> PARSER = new AbstractParser<PageTagProto.PageTag>() {
            public PageTagProto.PageTag parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PageTagProto.PageTag(input, extensionRegistry);
            }
        };

        private PageTag(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private PageTag() {
            this.memoizedIsInitialized = -1;
            this.uniqueId_ = "";
            this.documentId_ = "";
            this.pageUniqueId_ = "";
            this.userId_ = "";
            this.createdAt_ = 0L;
            this.updatedAt_ = 0L;
            this.tagId_ = "";
            this.docTitle_ = "";
            this.status_ = 0;
            this.pageIndex_ = 0;
            this.orientation_ = 0;
        }

        // Reads fields until end of input or an unknown field that cannot be kept.
        private PageTag(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.uniqueId_ = input.readStringRequireUtf8();
                            break;
                        case 18:
                            this.documentId_ = input.readStringRequireUtf8();
                            break;
                        case 26:
                            this.pageUniqueId_ = input.readStringRequireUtf8();
                            break;
                        case 34:
                            this.userId_ = input.readStringRequireUtf8();
                            break;
                        case 40:
                            this.createdAt_ = input.readInt64();
                            break;
                        case 48:
                            this.updatedAt_ = input.readInt64();
                            break;
                        case 58:
                            this.tagId_ = input.readStringRequireUtf8();
                            break;
                        case 66:
                            this.docTitle_ = input.readStringRequireUtf8();
                            break;
                        case 72:
                            this.status_ = input.readInt32();
                            break;
                        case 80:
                            this.pageIndex_ = input.readInt32();
                            break;
                        case 88:
                            this.orientation_ = input.readInt32();
                            break;
                        default:
                            if (!this.parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PageTagProto.getPageTagDescriptor();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PageTagProto.getPageTagFieldAccessorTable().ensureFieldAccessorsInitialized(PageTagProto.PageTag.class, PageTagProto.PageTag.Builder.class);
        }

        public String getUniqueId() {
            Object ref = this.uniqueId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String s = bytes.toStringUtf8();
                this.uniqueId_ = s;
                return s;
            }
        }

        public ByteString getUniqueIdBytes() {
            Object ref = this.uniqueId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.uniqueId_ = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public String getDocumentId() {
            Object ref = this.documentId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String s = bytes.toStringUtf8();
                this.documentId_ = s;
                return s;
            }
        }

        public ByteString getDocumentIdBytes() {
            Object ref = this.documentId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.documentId_ = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public String getPageUniqueId() {
            Object ref = this.pageUniqueId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String s = bytes.toStringUtf8();
                this.pageUniqueId_ = s;
                return s;
            }
        }

        public ByteString getPageUniqueIdBytes() {
            Object ref = this.pageUniqueId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.pageUniqueId_ = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public String getUserId() {
            Object ref = this.userId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String s = bytes.toStringUtf8();
                this.userId_ = s;
                return s;
            }
        }

        public ByteString getUserIdBytes() {
            Object ref = this.userId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.userId_ = bytes;
                return bytes;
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

        public String getTagId() {
            Object ref = this.tagId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String s = bytes.toStringUtf8();
                this.tagId_ = s;
                return s;
            }
        }

        public ByteString getTagIdBytes() {
            Object ref = this.tagId_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.tagId_ = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public String getDocTitle() {
            Object ref = this.docTitle_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bytes = (ByteString)ref;
                String s = bytes.toStringUtf8();
                this.docTitle_ = s;
                return s;
            }
        }

        public ByteString getDocTitleBytes() {
            Object ref = this.docTitle_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.docTitle_ = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public int getStatus() {
            return this.status_;
        }

        public int getPageIndex() {
            return this.pageIndex_;
        }

        public int getOrientation() {
            return this.orientation_;
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.uniqueId_);
            }

            if (!this.getDocumentIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.documentId_);
            }

            if (!this.getPageUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.pageUniqueId_);
            }

            if (!this.getUserIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.userId_);
            }

            if (this.createdAt_ != 0L) {
                output.writeInt64(5, this.createdAt_);
            }

            if (this.updatedAt_ != 0L) {
                output.writeInt64(6, this.updatedAt_);
            }

            if (!this.getTagIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.tagId_);
            }

            if (!this.getDocTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.docTitle_);
            }

            if (this.status_ != 0) {
                output.writeInt32(9, this.status_);
            }

            if (this.pageIndex_ != 0) {
                output.writeInt32(10, this.pageIndex_);
            }

            if (this.orientation_ != 0) {
                output.writeInt32(11, this.orientation_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getUniqueIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.uniqueId_);
                }

                if (!this.getDocumentIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.documentId_);
                }

                if (!this.getPageUniqueIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.pageUniqueId_);
                }

                if (!this.getUserIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(4, this.userId_);
                }

                if (this.createdAt_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(5, this.createdAt_);
                }

                if (this.updatedAt_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(6, this.updatedAt_);
                }

                if (!this.getTagIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(7, this.tagId_);
                }

                if (!this.getDocTitleBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(8, this.docTitle_);
                }

                if (this.status_ != 0) {
                    size += CodedOutputStream.computeInt32Size(9, this.status_);
                }

                if (this.pageIndex_ != 0) {
                    size += CodedOutputStream.computeInt32Size(10, this.pageIndex_);
                }

                if (this.orientation_ != 0) {
                    size += CodedOutputStream.computeInt32Size(11, this.orientation_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof PageTagProto.PageTag)) {
                return super.equals(obj);
            } else {
                PageTagProto.PageTag other = (PageTagProto.PageTag)obj;
                boolean result = true;
                result = result && this.getUniqueId().equals(other.getUniqueId());
                result = result && this.getDocumentId().equals(other.getDocumentId());
                result = result && this.getPageUniqueId().equals(other.getPageUniqueId());
                result = result && this.getUserId().equals(other.getUserId());
                result = result && this.getCreatedAt() == other.getCreatedAt();
                result = result && this.getUpdatedAt() == other.getUpdatedAt();
                result = result && this.getTagId().equals(other.getTagId());
                result = result && this.getDocTitle().equals(other.getDocTitle());
                result = result && this.getStatus() == other.getStatus();
                result = result && this.getPageIndex() == other.getPageIndex();
                result = result && this.getOrientation() == other.getOrientation();
                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getUniqueId().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getDocumentId().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getPageUniqueId().hashCode();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getUserId().hashCode();
                hash = 37 * hash + 5;
                hash = 53 * hash + Internal.hashLong(this.getCreatedAt());
                hash = 37 * hash + 6;
                hash = 53 * hash + Internal.hashLong(this.getUpdatedAt());
                hash = 37 * hash + 7;
                hash = 53 * hash + this.getTagId().hashCode();
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getDocTitle().hashCode();
                hash = 37 * hash + 9;
                hash = 53 * hash + this.getStatus();
                hash = 37 * hash + 10;
                hash = 53 * hash + this.getPageIndex();
                hash = 37 * hash + 11;
                hash = 53 * hash + this.getOrientation();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static PageTagProto.PageTag parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageTagProto.PageTag parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PageTagProto.PageTag parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageTagProto.PageTag parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PageTagProto.PageTag parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PageTagProto.PageTag parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PageTagProto.PageTag parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PageTagProto.PageTag parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PageTagProto.PageTag parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static PageTagProto.PageTag parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PageTagProto.PageTag parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PageTagProto.PageTag parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public PageTagProto.PageTag.Builder newBuilderForType() {
            return newBuilder();
        }

        public static PageTagProto.PageTag.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static PageTagProto.PageTag.Builder newBuilder(PageTagProto.PageTag prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public PageTagProto.PageTag.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new PageTagProto.PageTag.Builder() : (new PageTagProto.PageTag.Builder()).mergeFrom(this);
        }

        public PageTagProto.PageTag.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            PageTagProto.PageTag.Builder builder = new PageTagProto.PageTag.Builder(parent);
            return builder;
        }

        public static PageTagProto.PageTag getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PageTagProto.PageTag> parser() {
            return PARSER;
        }

        public Parser<PageTagProto.PageTag> getParserForType() {
            return PARSER;
        }

        public PageTagProto.PageTag getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<PageTagProto.PageTag.Builder> implements PageTagProto.PageTagOrBuilder {
            public Object uniqueId_;
            public Object documentId_;
            public Object pageUniqueId_;
            public Object userId_;
            public long createdAt_;
            public long updatedAt_;
            public Object tagId_;
            public Object docTitle_;
            public int status_;
            public int pageIndex_;
            public int orientation_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PageTagProto.getPageTagDescriptor();
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PageTagProto.getPageTagFieldAccessorTable().ensureFieldAccessorsInitialized(PageTagProto.PageTag.class, PageTagProto.PageTag.Builder.class);
            }

            public Builder() {
                this.uniqueId_ = "";
                this.documentId_ = "";
                this.pageUniqueId_ = "";
                this.userId_ = "";
                this.tagId_ = "";
                this.docTitle_ = "";
                this.maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uniqueId_ = "";
                this.documentId_ = "";
                this.pageUniqueId_ = "";
                this.userId_ = "";
                this.tagId_ = "";
                this.docTitle_ = "";
                this.maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (PageTag.alwaysUseFieldBuilders) {
                }

            }

            public PageTagProto.PageTag.Builder clear() {
                super.clear();
                this.uniqueId_ = "";
                this.documentId_ = "";
                this.pageUniqueId_ = "";
                this.userId_ = "";
                this.createdAt_ = 0L;
                this.updatedAt_ = 0L;
                this.tagId_ = "";
                this.docTitle_ = "";
                this.status_ = 0;
                this.pageIndex_ = 0;
                this.orientation_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PageTagProto.getPageTagDescriptor();
            }

            public PageTagProto.PageTag getDefaultInstanceForType() {
                return PageTagProto.PageTag.getDefaultInstance();
            }

            public PageTagProto.PageTag build() {
                PageTagProto.PageTag result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public PageTagProto.PageTag buildPartial() {
                PageTagProto.PageTag result = new PageTagProto.PageTag(this);
                result.uniqueId_ = this.uniqueId_;
                result.documentId_ = this.documentId_;
                result.pageUniqueId_ = this.pageUniqueId_;
                result.userId_ = this.userId_;
                result.createdAt_ = this.createdAt_;
                result.updatedAt_ = this.updatedAt_;
                result.tagId_ = this.tagId_;
                result.docTitle_ = this.docTitle_;
                result.status_ = this.status_;
                result.pageIndex_ = this.pageIndex_;
                result.orientation_ = this.orientation_;
                this.onBuilt();
                return result;
            }

            public PageTagProto.PageTag.Builder clone() {
                return super.clone();
            }

            public PageTagProto.PageTag.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public PageTagProto.PageTag.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public PageTagProto.PageTag.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public PageTagProto.PageTag.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public PageTagProto.PageTag.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public PageTagProto.PageTag.Builder mergeFrom(Message other) {
                if (other instanceof PageTagProto.PageTag) {
                    return this.mergeFrom((PageTagProto.PageTag)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public PageTagProto.PageTag.Builder mergeFrom(PageTagProto.PageTag other) {
                if (other == PageTagProto.PageTag.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getUniqueId().isEmpty()) {
                        this.uniqueId_ = other.uniqueId_;
                        this.onChanged();
                    }

                    if (!other.getDocumentId().isEmpty()) {
                        this.documentId_ = other.documentId_;
                        this.onChanged();
                    }

                    if (!other.getPageUniqueId().isEmpty()) {
                        this.pageUniqueId_ = other.pageUniqueId_;
                        this.onChanged();
                    }

                    if (!other.getUserId().isEmpty()) {
                        this.userId_ = other.userId_;
                        this.onChanged();
                    }

                    if (other.getCreatedAt() != 0L) {
                        this.setCreatedAt(other.getCreatedAt());
                    }

                    if (other.getUpdatedAt() != 0L) {
                        this.setUpdatedAt(other.getUpdatedAt());
                    }

                    if (!other.getTagId().isEmpty()) {
                        this.tagId_ = other.tagId_;
                        this.onChanged();
                    }

                    if (!other.getDocTitle().isEmpty()) {
                        this.docTitle_ = other.docTitle_;
                        this.onChanged();
                    }

                    if (other.getStatus() != 0) {
                        this.setStatus(other.getStatus());
                    }

                    if (other.getPageIndex() != 0) {
                        this.setPageIndex(other.getPageIndex());
                    }

                    if (other.getOrientation() != 0) {
                        this.setOrientation(other.getOrientation());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public PageTagProto.PageTag.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PageTagProto.PageTag parsedMessage = null;

                try {
                    parsedMessage = PageTagProto.PageTag.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PageTagProto.PageTag)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getUniqueId() {
                Object ref = this.uniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String s = bytes.toStringUtf8();
                    this.uniqueId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getUniqueIdBytes() {
                Object ref = this.uniqueId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.uniqueId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public PageTagProto.PageTag.Builder setUniqueId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.uniqueId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public PageTagProto.PageTag.Builder clearUniqueId() {
                this.uniqueId_ = PageTag.getDefaultInstance().getUniqueId();
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder setUniqueIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.uniqueId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getDocumentId() {
                Object ref = this.documentId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String s = bytes.toStringUtf8();
                    this.documentId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getDocumentIdBytes() {
                Object ref = this.documentId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.documentId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public PageTagProto.PageTag.Builder setDocumentId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.documentId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public PageTagProto.PageTag.Builder clearDocumentId() {
                this.documentId_ = PageTag.getDefaultInstance().getDocumentId();
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder setDocumentIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.documentId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getPageUniqueId() {
                Object ref = this.pageUniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String s = bytes.toStringUtf8();
                    this.pageUniqueId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getPageUniqueIdBytes() {
                Object ref = this.pageUniqueId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.pageUniqueId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public PageTagProto.PageTag.Builder setPageUniqueId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.pageUniqueId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public PageTagProto.PageTag.Builder clearPageUniqueId() {
                this.pageUniqueId_ = PageTag.getDefaultInstance().getPageUniqueId();
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder setPageUniqueIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.pageUniqueId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getUserId() {
                Object ref = this.userId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String s = bytes.toStringUtf8();
                    this.userId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getUserIdBytes() {
                Object ref = this.userId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.userId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public PageTagProto.PageTag.Builder setUserId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.userId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public PageTagProto.PageTag.Builder clearUserId() {
                this.userId_ = PageTag.getDefaultInstance().getUserId();
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder setUserIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.userId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public long getCreatedAt() {
                return this.createdAt_;
            }

            public PageTagProto.PageTag.Builder setCreatedAt(long value) {
                this.createdAt_ = value;
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder clearCreatedAt() {
                this.createdAt_ = 0L;
                this.onChanged();
                return this;
            }

            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            public PageTagProto.PageTag.Builder setUpdatedAt(long value) {
                this.updatedAt_ = value;
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder clearUpdatedAt() {
                this.updatedAt_ = 0L;
                this.onChanged();
                return this;
            }

            public String getTagId() {
                Object ref = this.tagId_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String s = bytes.toStringUtf8();
                    this.tagId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getTagIdBytes() {
                Object ref = this.tagId_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.tagId_ = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public PageTagProto.PageTag.Builder setTagId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.tagId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public PageTagProto.PageTag.Builder clearTagId() {
                this.tagId_ = PageTag.getDefaultInstance().getTagId();
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder setTagIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.tagId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getDocTitle() {
                Object ref = this.docTitle_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString)ref;
                    String s = bytes.toStringUtf8();
                    this.docTitle_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getDocTitleBytes() {
                Object ref = this.docTitle_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String)ref);
                    this.docTitle_ = bytes;
                    return bytes;
                } else {
                    return (ByteString)ref;
                }
            }

            public PageTagProto.PageTag.Builder setDocTitle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.docTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public PageTagProto.PageTag.Builder clearDocTitle() {
                this.docTitle_ = PageTag.getDefaultInstance().getDocTitle();
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder setDocTitleBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.docTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getStatus() {
                return this.status_;
            }

            public PageTagProto.PageTag.Builder setStatus(int value) {
                this.status_ = value;
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder clearStatus() {
                this.status_ = 0;
                this.onChanged();
                return this;
            }

            public int getPageIndex() {
                return this.pageIndex_;
            }

            public PageTagProto.PageTag.Builder setPageIndex(int value) {
                this.pageIndex_ = value;
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder clearPageIndex() {
                this.pageIndex_ = 0;
                this.onChanged();
                return this;
            }

            public int getOrientation() {
                return this.orientation_;
            }

            public PageTagProto.PageTag.Builder setOrientation(int value) {
                this.orientation_ = value;
                this.onChanged();
                return this;
            }

            public PageTagProto.PageTag.Builder clearOrientation() {
                this.orientation_ = 0;
                this.onChanged();
                return this;
            }

            public final PageTagProto.PageTag.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final PageTagProto.PageTag.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface PageTagOrBuilder extends MessageOrBuilder {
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

        String getTagId();

        ByteString getTagIdBytes();

        String getDocTitle();

        ByteString getDocTitleBytes();

        int getStatus();

        int getPageIndex();

        int getOrientation();
    }
}

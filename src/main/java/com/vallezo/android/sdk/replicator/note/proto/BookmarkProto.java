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

public final class BookmarkProto {
    public static final Descriptors.Descriptor bookmarkListDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable bookmarkListFieldAccessorTable;
    public static final Descriptors.Descriptor bookmarkDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable bookmarkFieldAccessorTable;
    public static Descriptors.FileDescriptor fileDescriptor;


    static {
        // Serialized FileDescriptorProto of BookmarkProto.proto
        String[] descriptorData = {
                "\n\u0013BookmarkProto.proto\"(\n\fBookmarkList\u0012\u0018\n\u0005pro"
                        + "to\u0018\u0001 \u0003(\u000b2\t.Bookmark\"\u0095\u0001\n\bBookmark\u0012\f\n\u0004uui"
                        + "d\u0018\u0001 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0002 \u0001(\u0003\u0012\u0011"
                        + "\n\tupdatedAt\u0018\u0003 \u0001(\u0003\u0012\r\n\u0005title\u0018\u0004 \u0001(\t\u0012"
                        + "\r\n\u0005quote\u0018\u0005 \u0001(\t\u0012\u0014\n\fpageUniqueId\u0018\u0006 \u0001(\t"
                        + "\u0012\u0011\n\tpageIndex\u0018\u0007 \u0001(\u0005\u0012\u000e\n\u0006status\u0018\b "
                        + "\u0001(\u0005B/\n-com.vallezo.android.sdk.replicator.note.pr"
                        + "otob\u0006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        setDescriptor(root);
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                }, assigner);

        bookmarkListDescriptor = getDescriptor().getMessageTypes().get(0);
        String[] bookmarkListFieldNames = new String[]{"Proto",};
        bookmarkListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(bookmarkListDescriptor,
                bookmarkListFieldNames);
        bookmarkDescriptor = getDescriptor().getMessageTypes().get(1);
        String[] bookmarkFieldNames = new String[]{"Uuid", "CreatedAt", "UpdatedAt", "Title", "Quote", "PageUniqueId", "PageIndex", "Status",};
        bookmarkFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(bookmarkDescriptor,
                bookmarkFieldNames);
    }


    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }


    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.Descriptor getBookmarkListDescriptor() {
        return bookmarkListDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getBookmarkListFieldAccessorTable() {
        return bookmarkListFieldAccessorTable;
    }

    public static Descriptors.Descriptor getBookmarkDescriptor() {
        return bookmarkDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getBookmarkFieldAccessorTable() {
        return bookmarkFieldAccessorTable;
    }

    public static Descriptors.FileDescriptor setDescriptor(Descriptors.FileDescriptor descriptor) {
        fileDescriptor = descriptor;
        return fileDescriptor;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public interface BookmarkOrBuilder extends
            MessageOrBuilder {


        String getUuid();


        ByteString
        getUuidBytes();


        long getCreatedAt();


        long getUpdatedAt();


        String getTitle();


        ByteString
        getTitleBytes();


        String getQuote();


        ByteString
        getQuoteBytes();


        String getPageUniqueId();


        ByteString
        getPageUniqueIdBytes();


        int getPageIndex();


        int getStatus();
    }

    public static final class Bookmark extends
            GeneratedMessageV3 implements BookmarkOrBuilder {

        private static final long serialVersionUID = 0L;


        private Bookmark(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }


        private Bookmark() {
            uuid_ = "";
            createdAt_ = 0L;
            updatedAt_ = 0L;
            title_ = "";
            quote_ = "";
            pageUniqueId_ = "";
            pageIndex_ = 0;
            status_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }

        private Bookmark(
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
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            uuid_ = s;
                            break;
                        }
                        case 16: {

                            createdAt_ = input.readInt64();
                            break;
                        }
                        case 24: {

                            updatedAt_ = input.readInt64();
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            title_ = s;
                            break;
                        }
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            quote_ = s;
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            pageUniqueId_ = s;
                            break;
                        }
                        case 56: {

                            pageIndex_ = input.readInt32();
                            break;
                        }
                        case 64: {

                            status_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return BookmarkProto.getBookmarkDescriptor();
        }


        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return BookmarkProto.getBookmarkFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            Bookmark.class, Bookmark.Builder.class);
        }

        public static final int UUID_FIELD_NUMBER = 1;
        private volatile Object uuid_;

        @Override


        public String getUuid() {
            Object ref = uuid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();

                uuid_ = s;
                return s;
            }
        }


        public ByteString
        getUuidBytes() {
            Object ref = uuid_;
            if (ref instanceof String) {

                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                uuid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CREATEDAT_FIELD_NUMBER = 2;
        private long createdAt_;

        @Override


        public long getCreatedAt() {
            return createdAt_;
        }

        public static final int UPDATEDAT_FIELD_NUMBER = 3;
        private long updatedAt_;

        @Override


        public long getUpdatedAt() {
            return updatedAt_;
        }

        public static final int TITLE_FIELD_NUMBER = 4;
        private volatile Object title_;

        @Override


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

                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                title_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int QUOTE_FIELD_NUMBER = 5;
        private volatile Object quote_;

        @Override


        public String getQuote() {
            Object ref = quote_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();

                quote_ = s;
                return s;
            }
        }


        public ByteString
        getQuoteBytes() {
            Object ref = quote_;
            if (ref instanceof String) {

                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                quote_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PAGEUNIQUEID_FIELD_NUMBER = 6;
        private volatile Object pageUniqueId_;

        @Override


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

                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                pageUniqueId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PAGEINDEX_FIELD_NUMBER = 7;
        private int pageIndex_;

        @Override


        public int getPageIndex() {
            return pageIndex_;
        }

        public static final int STATUS_FIELD_NUMBER = 8;
        private int status_;

        @Override


        public int getStatus() {
            return status_;
        }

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
            if (!getUuidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, uuid_);
            }
            if (createdAt_ != 0L) {
                output.writeInt64(2, createdAt_);
            }
            if (updatedAt_ != 0L) {
                output.writeInt64(3, updatedAt_);
            }
            if (!getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, title_);
            }
            if (!getQuoteBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, quote_);
            }
            if (!getPageUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, pageUniqueId_);
            }
            if (pageIndex_ != 0) {
                output.writeInt32(7, pageIndex_);
            }
            if (status_ != 0) {
                output.writeInt32(8, status_);
            }
            unknownFields.writeTo(output);
        }

        @Override


        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getUuidBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, uuid_);
            }
            if (createdAt_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, createdAt_);
            }
            if (updatedAt_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, updatedAt_);
            }
            if (!getTitleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, title_);
            }
            if (!getQuoteBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, quote_);
            }
            if (!getPageUniqueIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, pageUniqueId_);
            }
            if (pageIndex_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(7, pageIndex_);
            }
            if (status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(8, status_);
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
            if (!(obj instanceof Bookmark)) {
                return super.equals(obj);
            }
            Bookmark other = (Bookmark) obj;

            return getUuid().equals(other.getUuid())
                    && (getCreatedAt() == other.getCreatedAt())
                    && (getUpdatedAt() == other.getUpdatedAt())
                    && getTitle().equals(other.getTitle())
                    && getQuote().equals(other.getQuote())
                    && getPageUniqueId().equals(other.getPageUniqueId())
                    && (getPageIndex() == other.getPageIndex())
                    && (getStatus() == other.getStatus())
                    && unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UUID_FIELD_NUMBER;
            hash = (53 * hash) + getUuid().hashCode();
            hash = (37 * hash) + CREATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getCreatedAt());
            hash = (37 * hash) + UPDATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getUpdatedAt());
            hash = (37 * hash) + TITLE_FIELD_NUMBER;
            hash = (53 * hash) + getTitle().hashCode();
            hash = (37 * hash) + QUOTE_FIELD_NUMBER;
            hash = (53 * hash) + getQuote().hashCode();
            hash = (37 * hash) + PAGEUNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getPageUniqueId().hashCode();
            hash = (37 * hash) + PAGEINDEX_FIELD_NUMBER;
            hash = (53 * hash) + getPageIndex();
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + getStatus();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static Bookmark parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Bookmark parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Bookmark parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Bookmark parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Bookmark parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Bookmark parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Bookmark parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Bookmark parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Bookmark parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static Bookmark parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Bookmark parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Bookmark parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override


        public Builder newBuilderForType() {
            return newBuilder();
        }


        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Bookmark prototype) {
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


        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements BookmarkOrBuilder {


            public static final Descriptors.Descriptor
            getDescriptor() {
                return BookmarkProto.getBookmarkDescriptor();
            }


            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return BookmarkProto.getBookmarkFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                Bookmark.class, Builder.class);
            }


            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                uuid_ = "";

                createdAt_ = 0L;

                updatedAt_ = 0L;

                title_ = "";

                quote_ = "";

                pageUniqueId_ = "";

                pageIndex_ = 0;

                status_ = 0;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return BookmarkProto.getBookmarkDescriptor();
            }

            @Override
            public Bookmark getDefaultInstanceForType() {
                return Bookmark.getDefaultInstance();
            }

            @Override
            public Bookmark build() {
                Bookmark result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Bookmark buildPartial() {
                Bookmark result = new Bookmark(this);
                result.uuid_ = uuid_;
                result.createdAt_ = createdAt_;
                result.updatedAt_ = updatedAt_;
                result.title_ = title_;
                result.quote_ = quote_;
                result.pageUniqueId_ = pageUniqueId_;
                result.pageIndex_ = pageIndex_;
                result.status_ = status_;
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

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Bookmark) {
                    return mergeFrom((Bookmark) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Bookmark other) {
                if (other == Bookmark.getDefaultInstance()) return this;
                if (!other.getUuid().isEmpty()) {
                    uuid_ = other.uuid_;
                    onChanged();
                }
                if (other.getCreatedAt() != 0L) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0L) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (!other.getTitle().isEmpty()) {
                    title_ = other.title_;
                    onChanged();
                }
                if (!other.getQuote().isEmpty()) {
                    quote_ = other.quote_;
                    onChanged();
                }
                if (!other.getPageUniqueId().isEmpty()) {
                    pageUniqueId_ = other.pageUniqueId_;
                    onChanged();
                }
                if (other.getPageIndex() != 0) {
                    setPageIndex(other.getPageIndex());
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
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Bookmark parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);

                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Bookmark) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public Object uuid_ = "";


            @Override


            public String getUuid() {
                Object ref = uuid_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();

                    uuid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            public ByteString
            getUuidBytes() {
                Object ref = uuid_;
                if (ref instanceof String) {

                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    uuid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }


            public Builder setUuid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                uuid_ = value;
                onChanged();
                return this;
            }


            public Builder clearUuid() {

                uuid_ = getDefaultInstance().getUuid();
                onChanged();
                return this;
            }


            public Builder setUuidBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                uuid_ = value;
                onChanged();
                return this;
            }

            public long createdAt_;

            @Override


            public long getCreatedAt() {
                return createdAt_;
            }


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

            public long updatedAt_;

            @Override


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

            public Object title_ = "";


            @Override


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

                    ByteString b = ByteString.copyFromUtf8(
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

            public Object quote_ = "";


            @Override


            public String getQuote() {
                Object ref = quote_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();

                    quote_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            public ByteString
            getQuoteBytes() {
                Object ref = quote_;
                if (ref instanceof String) {

                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    quote_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }


            public Builder setQuote(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                quote_ = value;
                onChanged();
                return this;
            }


            public Builder clearQuote() {

                quote_ = getDefaultInstance().getQuote();
                onChanged();
                return this;
            }


            public Builder setQuoteBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                quote_ = value;
                onChanged();
                return this;
            }

            public Object pageUniqueId_ = "";


            @Override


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

                    ByteString b = ByteString.copyFromUtf8(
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

            public int pageIndex_;

            @Override


            public int getPageIndex() {
                return pageIndex_;
            }


            public Builder setPageIndex(int value) {

                pageIndex_ = value;
                onChanged();
                return this;
            }


            public Builder clearPageIndex() {

                pageIndex_ = 0;
                onChanged();
                return this;
            }

            public int status_;

            @Override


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


        private static final Bookmark DEFAULT_INSTANCE = new Bookmark();

        public static Bookmark getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Bookmark>
                PARSER = new AbstractParser<Bookmark>() {
            @Override
            public Bookmark parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Bookmark(input, extensionRegistry);
            }
        };

        public static Parser<Bookmark> parser() {
            return PARSER;
        }

        @Override
        public Parser<Bookmark> getParserForType() {
            return PARSER;
        }

        @Override
        public Bookmark getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface BookmarkListOrBuilder extends
            MessageOrBuilder {


        List<Bookmark>
        getProtoList();


        Bookmark getProto(int index);


        int getProtoCount();


        List<? extends BookmarkOrBuilder>
        getProtoOrBuilderList();


        BookmarkOrBuilder getProtoOrBuilder(
                int index);
    }


    public static final class BookmarkList extends
            GeneratedMessageV3 implements BookmarkListOrBuilder {

        private static final long serialVersionUID = 0L;


        private BookmarkList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }


        private BookmarkList() {
            proto_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return unknownFields;
        }

        private BookmarkList(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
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
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                proto_ = new ArrayList<Bookmark>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            proto_.add(
                                    input.readMessage(Bookmark.parser(), extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = Collections.unmodifiableList(proto_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return BookmarkProto.getBookmarkListDescriptor();
        }


        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return BookmarkProto.getBookmarkListFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            BookmarkList.class, Builder.class);
        }

        public static final int PROTO_FIELD_NUMBER = 1;
        private List<Bookmark> proto_;

        @Override


        public List<Bookmark> getProtoList() {
            return proto_;
        }

        @Override


        public List<? extends BookmarkOrBuilder>
        getProtoOrBuilderList() {
            return proto_;
        }

        @Override


        public int getProtoCount() {
            return proto_.size();
        }

        @Override


        public Bookmark getProto(int index) {
            return proto_.get(index);
        }

        @Override


        public BookmarkOrBuilder getProtoOrBuilder(
                int index) {
            return proto_.get(index);
        }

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
            for (int i = 0; i < proto_.size(); i++) {
                output.writeMessage(1, proto_.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override


        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < proto_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, proto_.get(i));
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
            if (!(obj instanceof BookmarkList)) {
                return super.equals(obj);
            }
            BookmarkList other = (BookmarkList) obj;

            return (getProtoList()
                    .equals(other.getProtoList())) && unknownFields.equals(other.unknownFields);
        }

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
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static BookmarkList parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BookmarkList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BookmarkList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BookmarkList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BookmarkList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BookmarkList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BookmarkList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static BookmarkList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static BookmarkList parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static BookmarkList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static BookmarkList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static BookmarkList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override


        public Builder newBuilderForType() {
            return newBuilder();
        }


        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(BookmarkList prototype) {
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


        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements BookmarkListOrBuilder {


            public static final Descriptors.Descriptor
            getDescriptor() {
                return BookmarkProto.getBookmarkListDescriptor();
            }


            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return BookmarkProto.getBookmarkListFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                BookmarkList.class, Builder.class);
            }


            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getProtoFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                if (protoBuilder_ == null) {
                    proto_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    protoBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return BookmarkProto.getBookmarkListDescriptor();
            }

            @Override
            public BookmarkList getDefaultInstanceForType() {
                return BookmarkList.getDefaultInstance();
            }

            @Override
            public BookmarkList build() {
                BookmarkList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BookmarkList buildPartial() {
                BookmarkList result = new BookmarkList(this);
                int from_bitField0_ = bitField0_;
                if (protoBuilder_ == null) {
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        proto_ = Collections.unmodifiableList(proto_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.proto_ = proto_;
                } else {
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

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof BookmarkList) {
                    return mergeFrom((BookmarkList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(BookmarkList other) {
                if (other == BookmarkList.getDefaultInstance()) return this;
                if (protoBuilder_ == null) {
                    if (!other.proto_.isEmpty()) {
                        if (proto_.isEmpty()) {
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureProtoIsMutable();
                            proto_.addAll(other.proto_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.proto_.isEmpty()) {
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
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                BookmarkList parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);

                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (BookmarkList) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int bitField0_;

            public List<Bookmark> proto_ =
                    Collections.emptyList();

            public final void ensureProtoIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = new ArrayList<Bookmark>(proto_);
                    bitField0_ |= 0x00000001;
                }
            }

            public RepeatedFieldBuilderV3<
                    Bookmark, Bookmark.Builder, BookmarkOrBuilder> protoBuilder_;


            public List<Bookmark> getProtoList() {
                if (protoBuilder_ == null) {
                    return Collections.unmodifiableList(proto_);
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


            public Bookmark getProto(int index) {
                if (protoBuilder_ == null) {
                    return proto_.get(index);
                } else {
                    return protoBuilder_.getMessage(index);
                }
            }


            public Builder setProto(
                    int index, Bookmark value) {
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


            public Builder setProto(
                    int index, Bookmark.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }


            public Builder addProto(Bookmark value) {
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


            public Builder addProto(
                    int index, Bookmark value) {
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


            public Builder addProto(
                    Bookmark.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.add(builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }


            public Builder addProto(
                    int index, Bookmark.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }


            public Builder addAllProto(
                    Iterable<? extends Bookmark> values) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, proto_);
                    onChanged();
                } else {
                    protoBuilder_.addAllMessages(values);
                }
                return this;
            }


            public Builder clearProto() {
                if (protoBuilder_ == null) {
                    proto_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    protoBuilder_.clear();
                }
                return this;
            }


            public Builder removeProto(int index) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.remove(index);
                    onChanged();
                } else {
                    protoBuilder_.remove(index);
                }
                return this;
            }


            public Bookmark.Builder getProtoBuilder(
                    int index) {
                return getProtoFieldBuilder().getBuilder(index);
            }


            public BookmarkOrBuilder getProtoOrBuilder(
                    int index) {
                if (protoBuilder_ == null) {
                    return proto_.get(index);
                } else {
                    return protoBuilder_.getMessageOrBuilder(index);
                }
            }


            public List<? extends BookmarkOrBuilder>
            getProtoOrBuilderList() {
                if (protoBuilder_ != null) {
                    return protoBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(proto_);
                }
            }


            public Bookmark.Builder addProtoBuilder() {
                return getProtoFieldBuilder().addBuilder(
                        Bookmark.getDefaultInstance());
            }


            public Bookmark.Builder addProtoBuilder(
                    int index) {
                return getProtoFieldBuilder().addBuilder(
                        index, Bookmark.getDefaultInstance());
            }


            public List<Bookmark.Builder>
            getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }

            public final RepeatedFieldBuilderV3<
                    Bookmark, Bookmark.Builder, BookmarkOrBuilder>
            getProtoFieldBuilder() {
                if (protoBuilder_ == null) {
                    protoBuilder_ = new RepeatedFieldBuilderV3<>
                            (proto_, ((bitField0_ & 0x00000001) == 0x00000001), getParentForChildren(), isClean());
                    proto_ = null;
                }
                return protoBuilder_;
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


        private static final BookmarkList DEFAULT_INSTANCE = new BookmarkList();

        public static BookmarkList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<BookmarkList>
                PARSER = new AbstractParser<BookmarkList>() {
            @Override
            public BookmarkList parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new BookmarkList(input, extensionRegistry);
            }
        };

        public static Parser<BookmarkList> parser() {
            return PARSER;
        }

        @Override
        public Parser<BookmarkList> getParserForType() {
            return PARSER;
        }

        @Override
        public BookmarkList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }
}

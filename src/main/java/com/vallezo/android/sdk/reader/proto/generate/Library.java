package com.vallezo.android.sdk.reader.proto.generate;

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

public final class Library {
  public static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(
                  new String[] {
                          "\n\rLibrary.proto\"\u00E3\u0002\n\fLibraryProto\u0012\u0010\n\buniqueId\u0018"
                                  + "\u0001 \u0001(\t\u0012\f\n\u0004user\u0018\u0002 \u0001(\t\u0012\f\n\u0004dbId"
                                  + "\u0018\u0003 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0004 \u0001(\u0003\u0012\u0011"
                                  + "\n\tupdatedAt\u0018\u0005 \u0001(\u0003\u0012\u0010\n\bidString\u0018\u0006 "
                                  + "\u0001(\t\u0012\u0010\n\bmodeType\u0018\u0007 \u0001(\u0005\u0012\f\n\u0004"
                                  + "name\u0018\b \u0001(\t\u0012\u0013\n\u000Bdescription\u0018\t \u0001(\t\u0012"
                                  + "\u0013\n\u000BqueryString\u0018\n \u0001(\t\u0012\u0017\n\u000F"
                                  + "extraAttributes\u0018\u000B \u0001(\t\u0012\u0016\n\u000EparentUniqueId"
                                  + "\u0018\f \u0001(\t\u0012\u0011\n\tstorageId\u0018\r \u0001(\t\u0012\u000E\n\u0006"
                                  + "digest\u0018\u000E \u0001(\t\u0012\u0016\n\u000EencryptionType\u0018\u000F"
                                  + " \u0001(\u0005\u0012\u0013\n\u000BfetchSource\u0018\u0010 \u0001(\u0005\u0012\u0012\n"
                                  + "\nsyncStatus\u0018\u0011 \u0001(\u0005\u0012\u000E\n\u0006status\u0018"
                                  + "\u0012 \u0001(\u0005\"0\n\u0010LibraryProtoList\u0012\u001C\n\u0005proto"
                                  + "\u0018\u0001 \u0003(\u000B2\r.LibraryProtoB,\n*com.onyx.android.sdk"
                                  + ".reader.proto.generateb\u0006proto3"
                  }, new Descriptors.FileDescriptor[] {
                  });
  public static final Descriptors.Descriptor libraryProtoDescriptor = getDescriptor()
          .getMessageTypes().get(0);
  public static final GeneratedMessageV3.FieldAccessorTable libraryProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
          libraryProtoDescriptor, new String[] {"UniqueId", "User", "DbId", "CreatedAt", "UpdatedAt", "IdString", "ModeType", "Name", "Description", "QueryString",
                  "ExtraAttributes", "ParentUniqueId", "StorageId", "Digest", "EncryptionType", "FetchSource", "SyncStatus", "Status"});
  public static final Descriptors.Descriptor libraryProtoListDescriptor = getDescriptor()
          .getMessageTypes().get(1);
  public static final GeneratedMessageV3.FieldAccessorTable libraryProtoListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
          libraryProtoListDescriptor, new String[] {"Proto"});

  public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
  }

  public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
  }

  public static Descriptors.Descriptor getLibraryProtoDescriptor() {
    return libraryProtoDescriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getLibraryProtoFieldAccessorTable() {
    return libraryProtoFieldAccessorTable;
  }

  public static Descriptors.Descriptor getLibraryProtoListDescriptor() {
    return libraryProtoListDescriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getLibraryProtoListFieldAccessorTable() {
    return libraryProtoListFieldAccessorTable;
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }

  public interface LibraryProtoOrBuilder extends
          MessageOrBuilder {
    String getUniqueId();

    ByteString getUniqueIdBytes();

    String getUser();

    ByteString getUserBytes();

    String getDbId();

    ByteString getDbIdBytes();

    long getCreatedAt();

    long getUpdatedAt();

    String getIdString();

    ByteString getIdStringBytes();

    int getModeType();

    String getName();

    ByteString getNameBytes();

    String getDescription();

    ByteString getDescriptionBytes();

    String getQueryString();

    ByteString getQueryStringBytes();

    String getExtraAttributes();

    ByteString getExtraAttributesBytes();

    String getParentUniqueId();

    ByteString getParentUniqueIdBytes();

    String getStorageId();

    ByteString getStorageIdBytes();

    String getDigest();

    ByteString getDigestBytes();

    int getEncryptionType();

    int getFetchSource();

    int getSyncStatus();

    int getStatus();
  }

  public interface LibraryProtoListOrBuilder extends
          MessageOrBuilder {
    List<LibraryProto> getProtoList();

    LibraryProto getProto(int index);

    int getProtoCount();

    List<? extends LibraryProtoOrBuilder> getProtoOrBuilderList();

    LibraryProtoOrBuilder getProtoOrBuilder(int index);
  }

  public static final class LibraryProto extends
          GeneratedMessageV3 implements LibraryProtoOrBuilder {
    public static final int UNIQUEID_FIELD_NUMBER = 1;
    public static final int USER_FIELD_NUMBER = 2;
    public static final int DBID_FIELD_NUMBER = 3;
    public static final int CREATEDAT_FIELD_NUMBER = 4;
    public static final int UPDATEDAT_FIELD_NUMBER = 5;
    public static final int IDSTRING_FIELD_NUMBER = 6;
    public static final int MODETYPE_FIELD_NUMBER = 7;
    public static final int NAME_FIELD_NUMBER = 8;
    public static final int DESCRIPTION_FIELD_NUMBER = 9;
    public static final int QUERYSTRING_FIELD_NUMBER = 10;
    public static final int EXTRAATTRIBUTES_FIELD_NUMBER = 11;
    public static final int PARENTUNIQUEID_FIELD_NUMBER = 12;
    public static final int STORAGEID_FIELD_NUMBER = 13;
    public static final int DIGEST_FIELD_NUMBER = 14;
    public static final int ENCRYPTIONTYPE_FIELD_NUMBER = 15;
    public static final int FETCHSOURCE_FIELD_NUMBER = 16;
    public static final int SYNCSTATUS_FIELD_NUMBER = 17;
    public static final int STATUS_FIELD_NUMBER = 18;
    private static final long serialVersionUID = 0L;
    private static final LibraryProto DEFAULT_INSTANCE = new LibraryProto();
    private static final Parser<LibraryProto>
            PARSER = new AbstractParser<LibraryProto>() {
      @Override
      public LibraryProto parsePartialFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        Builder builder = LibraryProto.newBuilder();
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
    private volatile Object uniqueId_ = "";
    private volatile Object user_ = "";
    private volatile Object dbId_ = "";
    private long createdAt_;
    private long updatedAt_;
    private volatile Object idString_ = "";
    private int modeType_;
    private volatile Object name_ = "";
    private volatile Object description_ = "";
    private volatile Object queryString_ = "";
    private volatile Object extraAttributes_ = "";
    private volatile Object parentUniqueId_ = "";
    private volatile Object storageId_ = "";
    private volatile Object digest_ = "";
    private int encryptionType_;
    private int fetchSource_;
    private int syncStatus_;
    private int status_;
    private byte memoizedIsInitialized;

    private LibraryProto(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
    }

    private LibraryProto() {
      this.memoizedIsInitialized = -1;
      this.uniqueId_ = "";
      this.user_ = "";
      this.dbId_ = "";
      this.createdAt_ = 0L;
      this.updatedAt_ = 0L;
      this.idString_ = "";
      this.modeType_ = 0;
      this.name_ = "";
      this.description_ = "";
      this.queryString_ = "";
      this.extraAttributes_ = "";
      this.parentUniqueId_ = "";
      this.storageId_ = "";
      this.digest_ = "";
      this.encryptionType_ = 0;
      this.fetchSource_ = 0;
      this.syncStatus_ = 0;
      this.status_ = 0;
    }

    public static LibraryProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<LibraryProto> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return getLibraryProtoDescriptor();
    }

    public static LibraryProto parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static LibraryProto parseFrom(ByteBuffer data,
                                      ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LibraryProto parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static LibraryProto parseFrom(ByteString data,
                                      ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LibraryProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static LibraryProto parseFrom(byte[] data,
                                      ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LibraryProto parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }

    public static LibraryProto parseFrom(InputStream input,
                                      ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static LibraryProto parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
    }

    public static LibraryProto parseDelimitedFrom(InputStream input,
                                               ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static LibraryProto parseFrom(CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input);
    }

    public static LibraryProto parseFrom(CodedInputStream input,
                                      ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LibraryProto prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
              ? new Builder() : new Builder().mergeFrom(this);
    }

    public LibraryProto getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public Parser<LibraryProto> getParserForType() {
      return PARSER;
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
      if (!GeneratedMessageV3.isStringEmpty(this.uniqueId_))
        GeneratedMessageV3.writeString(output, 1, this.uniqueId_);
      if (!GeneratedMessageV3.isStringEmpty(this.user_)) {
        GeneratedMessageV3.writeString(output, 2, this.user_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.dbId_)) {
        GeneratedMessageV3.writeString(output, 3, this.dbId_);
      }
      if (this.createdAt_ != 0L) {
        output.writeInt64(4, createdAt_);
      }
      if (this.updatedAt_ != 0L) {
        output.writeInt64(5, updatedAt_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.idString_))
        GeneratedMessageV3.writeString(output, 6, this.idString_);
      if (modeType_ != 0) {
        output.writeInt32(7, modeType_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.name_))
        GeneratedMessageV3.writeString(output, 8, this.name_);
      if (!GeneratedMessageV3.isStringEmpty(this.description_))
        GeneratedMessageV3.writeString(output, 9, this.description_);
      if (!GeneratedMessageV3.isStringEmpty(this.queryString_))
        GeneratedMessageV3.writeString(output, 10, this.queryString_);
      if (!GeneratedMessageV3.isStringEmpty(this.extraAttributes_))
        GeneratedMessageV3.writeString(output, 11, this.extraAttributes_);
      if (!GeneratedMessageV3.isStringEmpty(this.parentUniqueId_))
        GeneratedMessageV3.writeString(output, 12, this.parentUniqueId_);
      if (!GeneratedMessageV3.isStringEmpty(this.storageId_))
        GeneratedMessageV3.writeString(output, 13, this.storageId_);
      if (!GeneratedMessageV3.isStringEmpty(this.digest_))
        GeneratedMessageV3.writeString(output, 14, this.digest_);
      if (encryptionType_ != 0) {
        output.writeInt32(15, encryptionType_);
      }
      if (fetchSource_ != 0) {
        output.writeInt32(16, fetchSource_);
      }
      if (syncStatus_ != 0) {
        output.writeInt32(17, syncStatus_);
      }
      if (status_ != 0) {
        output.writeInt32(18, status_);
      }
      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int serializedSize = this.memoizedSize;
      if (serializedSize != -1) return serializedSize;

      serializedSize = 0;
      if (!GeneratedMessageV3.isStringEmpty(this.uniqueId_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(1, this.uniqueId_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.user_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(2, this.user_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.dbId_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(3, this.dbId_);
      }
      if (createdAt_ != 0L) {
        serializedSize += CodedOutputStream
                .computeInt64Size(4, createdAt_);
      }
      if (updatedAt_ != 0L) {
        serializedSize += CodedOutputStream
                .computeInt64Size(5, updatedAt_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.idString_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(6, this.idString_);
      }
      if (modeType_ != 0) {
        serializedSize += CodedOutputStream
                .computeInt32Size(7, modeType_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.name_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(8, this.name_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.description_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(9, this.description_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.queryString_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(10, this.queryString_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.extraAttributes_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(11, this.extraAttributes_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.parentUniqueId_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(12, this.parentUniqueId_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.storageId_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(13, this.storageId_);
      }
      if (!GeneratedMessageV3.isStringEmpty(this.digest_)) {
        serializedSize += GeneratedMessageV3.computeStringSize(14, this.digest_);
      }
      if (encryptionType_ != 0) {
        serializedSize += CodedOutputStream
                .computeInt32Size(15, encryptionType_);
      }
      if (fetchSource_ != 0) {
        serializedSize += CodedOutputStream
                .computeInt32Size(16, fetchSource_);
      }
      if (syncStatus_ != 0) {
        serializedSize += CodedOutputStream
                .computeInt32Size(17, syncStatus_);
      }
      if (status_ != 0) {
        serializedSize += CodedOutputStream
                .computeInt32Size(18, status_);
      }
      serializedSize += this.unknownFields.getSerializedSize();
      this.memoizedSize = serializedSize;
      return serializedSize;
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof LibraryProto)) {
        return super.equals(obj);
      }
      LibraryProto other = (LibraryProto) obj;

      if (!getUniqueId()
              .equals(other.getUniqueId())) return false;
      if (!getUser()
              .equals(other.getUser())) return false;
      if (!getDbId()
              .equals(other.getDbId())) return false;
      if (getCreatedAt() != other.getCreatedAt()) return false;
      if (getUpdatedAt() != other.getUpdatedAt()) return false;
      if (!getIdString()
              .equals(other.getIdString())) return false;
      if (getModeType() != other.getModeType()) return false;
      if (!getName()
              .equals(other.getName())) return false;
      if (!getDescription()
              .equals(other.getDescription())) return false;
      if (!getQueryString()
              .equals(other.getQueryString())) return false;
      if (!getExtraAttributes()
              .equals(other.getExtraAttributes())) return false;
      if (!getParentUniqueId()
              .equals(other.getParentUniqueId())) return false;
      if (!getStorageId()
              .equals(other.getStorageId())) return false;
      if (!getDigest()
              .equals(other.getDigest())) return false;
      if (getEncryptionType() != other.getEncryptionType()) return false;
      if (getFetchSource() != other.getFetchSource()) return false;
      if (getSyncStatus() != other.getSyncStatus()) return false;
      if (getStatus() != other.getStatus()) return false;
      if (!this.unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      }
      int hash = 779 + getDescriptor().hashCode();
      hash = hash * 37 + 1;
      hash = hash * 53 + getUniqueId().hashCode();
      hash = hash * 37 + 2;
      hash = hash * 53 + getUser().hashCode();
      hash = hash * 37 + 3;
      hash = hash * 53 + getDbId().hashCode();
      hash = hash * 37 + 4;
      hash = hash * 53 + Internal.hashLong(
              getCreatedAt());
      hash = hash * 37 + 5;
      hash = hash * 53 + Internal.hashLong(
              getUpdatedAt());
      hash = hash * 37 + 6;
      hash = hash * 53 + getIdString().hashCode();
      hash = hash * 37 + 7;
      hash = hash * 53 + getModeType();
      hash = hash * 37 + 8;
      hash = hash * 53 + getName().hashCode();
      hash = hash * 37 + 9;
      hash = hash * 53 + getDescription().hashCode();
      hash = hash * 37 + 10;
      hash = hash * 53 + getQueryString().hashCode();
      hash = hash * 37 + 11;
      hash = hash * 53 + getExtraAttributes().hashCode();
      hash = hash * 37 + 12;
      hash = hash * 53 + getParentUniqueId().hashCode();
      hash = hash * 37 + 13;
      hash = hash * 53 + getStorageId().hashCode();
      hash = hash * 37 + 14;
      hash = hash * 53 + getDigest().hashCode();
      hash = hash * 37 + 15;
      hash = hash * 53 + getEncryptionType();
      hash = hash * 37 + 16;
      hash = hash * 53 + getFetchSource();
      hash = hash * 37 + 17;
      hash = hash * 53 + getSyncStatus();
      hash = hash * 37 + 18;
      hash = hash * 53 + getStatus();
      hash = hash * 29 + this.unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
    }

    public String getUniqueId() {
      Object ref = this.uniqueId_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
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

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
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

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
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

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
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

    public String getName() {
      Object ref = this.name_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      this.name_ = s;
      return s;
    }

    public ByteString getNameBytes() {
      Object ref = this.name_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.name_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public String getDescription() {
      Object ref = this.description_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      this.description_ = s;
      return s;
    }

    public ByteString getDescriptionBytes() {
      Object ref = this.description_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.description_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public String getQueryString() {
      Object ref = this.queryString_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      this.queryString_ = s;
      return s;
    }

    public ByteString getQueryStringBytes() {
      Object ref = this.queryString_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.queryString_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public String getExtraAttributes() {
      Object ref = this.extraAttributes_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      this.extraAttributes_ = s;
      return s;
    }

    public ByteString getExtraAttributesBytes() {
      Object ref = this.extraAttributes_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.extraAttributes_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public String getParentUniqueId() {
      Object ref = this.parentUniqueId_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      this.parentUniqueId_ = s;
      return s;
    }

    public ByteString getParentUniqueIdBytes() {
      Object ref = this.parentUniqueId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.parentUniqueId_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public String getStorageId() {
      Object ref = this.storageId_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      this.storageId_ = s;
      return s;
    }

    public ByteString getStorageIdBytes() {
      Object ref = this.storageId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.storageId_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public String getDigest() {
      Object ref = this.digest_;
      if (ref instanceof String) {
        return (String) ref;
      }

      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      this.digest_ = s;
      return s;
    }

    public ByteString getDigestBytes() {
      Object ref = this.digest_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.digest_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public int getEncryptionType() {
      return this.encryptionType_;
    }

    public int getFetchSource() {
      return this.fetchSource_;
    }

    public int getSyncStatus() {
      return this.syncStatus_;
    }

    public int getStatus() {
      return this.status_;
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new LibraryProto();
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return libraryProtoFieldAccessorTable
              .ensureFieldAccessorsInitialized(LibraryProto.class, Builder.class);
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LibraryProtoOrBuilder {
      public int bitField;
      public Object uniqueId = "";
      public Object user = "";
      public Object dbId = "";
      public long createdAt;
      public long updatedAt;
      public Object idString = "";
      public int modeType;
      public Object name = "";
      public Object description = "";
      public Object queryString = "";
      public Object extraAttributes = "";
      public Object parentUniqueId = "";
      public Object storageId = "";
      public Object digest = "";
      public int encryptionType;
      public int fetchSource;
      public int syncStatus;
      public int status;

      public Builder() {
      }

      public Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public static Descriptors.Descriptor getDescriptor() {
        return Library.getLibraryProtoDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Library.getLibraryProtoFieldAccessorTable()
                .ensureFieldAccessorsInitialized(LibraryProto.class, LibraryProto.Builder.class);
      }

      public Builder clear() {
        super.clear();
        this.bitField = 0;
        this.uniqueId = "";
        this.user = "";
        this.dbId = "";
        this.createdAt = 0L;
        this.updatedAt = 0L;
        this.idString = "";
        this.modeType = 0;
        this.name = "";
        this.description = "";
        this.queryString = "";
        this.extraAttributes = "";
        this.parentUniqueId = "";
        this.storageId = "";
        this.digest = "";
        this.encryptionType = 0;
        this.fetchSource = 0;
        this.syncStatus = 0;
        this.status = 0;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return Library.getLibraryProtoDescriptor();
      }

      public LibraryProto getDefaultInstanceForType() {
        return LibraryProto.getDefaultInstance();
      }

      public LibraryProto build() {
        LibraryProto result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      public LibraryProto buildPartial() {
        LibraryProto result = new LibraryProto(this);
        if (this.bitField != 0) {
          buildPartialBits(result);
        }
        onBuilt();
        return result;
      }

      public final void buildPartialBits(LibraryProto result) {
        int from_bitField = this.bitField;
        if ((from_bitField & 0x00000001) != 0) {
          result.uniqueId_ = this.uniqueId;
        }
        if ((from_bitField & 0x00000002) != 0) {
          result.user_ = this.user;
        }
        if ((from_bitField & 0x00000004) != 0) {
          result.dbId_ = this.dbId;
        }
        if ((from_bitField & 0x00000008) != 0) {
          result.createdAt_ = this.createdAt;
        }
        if ((from_bitField & 0x00000010) != 0) {
          result.updatedAt_ = this.updatedAt;
        }
        if ((from_bitField & 0x00000020) != 0) {
          result.idString_ = this.idString;
        }
        if ((from_bitField & 0x00000040) != 0) {
          result.modeType_ = this.modeType;
        }
        if ((from_bitField & 0x00000080) != 0) {
          result.name_ = this.name;
        }
        if ((from_bitField & 0x00000100) != 0) {
          result.description_ = this.description;
        }
        if ((from_bitField & 0x00000200) != 0) {
          result.queryString_ = this.queryString;
        }
        if ((from_bitField & 0x00000400) != 0) {
          result.extraAttributes_ = this.extraAttributes;
        }
        if ((from_bitField & 0x00000800) != 0) {
          result.parentUniqueId_ = this.parentUniqueId;
        }
        if ((from_bitField & 0x00001000) != 0) {
          result.storageId_ = this.storageId;
        }
        if ((from_bitField & 0x00002000) != 0) {
          result.digest_ = this.digest;
        }
        if ((from_bitField & 0x00004000) != 0) {
          result.encryptionType_ = this.encryptionType;
        }
        if ((from_bitField & 0x00008000) != 0) {
          result.fetchSource_ = this.fetchSource;
        }
        if ((from_bitField & 0x00010000) != 0) {
          result.syncStatus_ = this.syncStatus;
        }
        if ((from_bitField & 0x00020000) != 0) {
          result.status_ = this.status;
        }
      }

      public Builder clone() {
        return super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final Builder setUnknownFields(UnknownFieldSet fields) {
        return super.setUnknownFields(fields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet fields) {
        return super.mergeUnknownFields(fields);
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof LibraryProto) {
          return mergeFrom((LibraryProto) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(LibraryProto other) {
        if (other == LibraryProto.getDefaultInstance()) return this;
        if (!other.getUniqueId().isEmpty()) {
          this.uniqueId = other.uniqueId_;
          this.bitField |= 0x00000001;
          onChanged();
        }
        if (!other.getUser().isEmpty()) {
          this.user = other.user_;
          this.bitField |= 0x00000002;
          onChanged();
        }
        if (!other.getDbId().isEmpty()) {
          this.dbId = other.dbId_;
          this.bitField |= 0x00000004;
          onChanged();
        }
        if (other.getCreatedAt() != 0L) {
          setCreatedAt(other.getCreatedAt());
        }
        if (other.getUpdatedAt() != 0L) {
          setUpdatedAt(other.getUpdatedAt());
        }
        if (!other.getIdString().isEmpty()) {
          this.idString = other.idString_;
          this.bitField |= 0x00000020;
          onChanged();
        }
        if (other.getModeType() != 0) {
          setModeType(other.getModeType());
        }
        if (!other.getName().isEmpty()) {
          this.name = other.name_;
          this.bitField |= 0x00000080;
          onChanged();
        }
        if (!other.getDescription().isEmpty()) {
          this.description = other.description_;
          this.bitField |= 0x00000100;
          onChanged();
        }
        if (!other.getQueryString().isEmpty()) {
          this.queryString = other.queryString_;
          this.bitField |= 0x00000200;
          onChanged();
        }
        if (!other.getExtraAttributes().isEmpty()) {
          this.extraAttributes = other.extraAttributes_;
          this.bitField |= 0x00000400;
          onChanged();
        }
        if (!other.getParentUniqueId().isEmpty()) {
          this.parentUniqueId = other.parentUniqueId_;
          this.bitField |= 0x00000800;
          onChanged();
        }
        if (!other.getStorageId().isEmpty()) {
          this.storageId = other.storageId_;
          this.bitField |= 0x00001000;
          onChanged();
        }
        if (!other.getDigest().isEmpty()) {
          this.digest = other.digest_;
          this.bitField |= 0x00002000;
          onChanged();
        }
        if (other.getEncryptionType() != 0) {
          setEncryptionType(other.getEncryptionType());
        }
        if (other.getFetchSource() != 0) {
          setFetchSource(other.getFetchSource());
        }
        if (other.getSyncStatus() != 0) {
          setSyncStatus(other.getSyncStatus());
        }
        if (other.getStatus() != 0) {
          setStatus(other.getStatus());
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;
        while (!done) {
          try {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10:
                  this.uniqueId = input.readStringRequireUtf8();
                  this.bitField |= 0x00000001;
                  break;
                case 18:
                  this.user = input.readStringRequireUtf8();
                  this.bitField |= 0x00000002;
                  break;
                case 26:
                  this.dbId = input.readStringRequireUtf8();
                  this.bitField |= 0x00000004;
                  break;
                case 32:
                  this.createdAt = input.readInt64();
                  this.bitField |= 0x00000008;
                  break;
                case 40:
                  this.updatedAt = input.readInt64();
                  this.bitField |= 0x00000010;
                  break;
                case 50:
                  this.idString = input.readStringRequireUtf8();
                  this.bitField |= 0x00000020;
                  break;
                case 56:
                  this.modeType = input.readInt32();
                  this.bitField |= 0x00000040;
                  break;
                case 66:
                  this.name = input.readStringRequireUtf8();
                  this.bitField |= 0x00000080;
                  break;
                case 74:
                  this.description = input.readStringRequireUtf8();
                  this.bitField |= 0x00000100;
                  break;
                case 82:
                  this.queryString = input.readStringRequireUtf8();
                  this.bitField |= 0x00000200;
                  break;
                case 90:
                  this.extraAttributes = input.readStringRequireUtf8();
                  this.bitField |= 0x00000400;
                  break;
                case 98:
                  this.parentUniqueId = input.readStringRequireUtf8();
                  this.bitField |= 0x00000800;
                  break;
                case 106:
                  this.storageId = input.readStringRequireUtf8();
                  this.bitField |= 0x00001000;
                  break;
                case 114:
                  this.digest = input.readStringRequireUtf8();
                  this.bitField |= 0x00002000;
                  break;
                case 120:
                  this.encryptionType = input.readInt32();
                  this.bitField |= 0x00004000;
                  break;
                case 128:
                  this.fetchSource = input.readInt32();
                  this.bitField |= 0x00008000;
                  break;
                case 136:
                  this.syncStatus = input.readInt32();
                  this.bitField |= 0x00010000;
                  break;
                case 144:
                  this.status = input.readInt32();
                  this.bitField |= 0x00020000;
                  break;
                default:
                  if (!super.parseUnknownField(input, extensionRegistry, tag))
                    done = true;
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              throw e.unwrapIOException();
            }
          } catch (Throwable e) {
            onChanged();
            throw e;
          }
        }
        onChanged();
        return this;
      }

      public String getUniqueId() {
        Object ref = this.uniqueId;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.uniqueId = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getUniqueIdBytes() {
        Object ref = this.uniqueId;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.uniqueId = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setUniqueId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.uniqueId = value;
        this.bitField |= 0x00000001;
        onChanged();
        return this;
      }

      public Builder setUniqueIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.uniqueId = value;
        this.bitField |= 0x00000001;
        onChanged();
        return this;
      }

      public Builder clearUniqueId() {
        this.uniqueId = getDefaultInstance().getUniqueId();
        this.bitField &= 0xFFFFFFFE;
        onChanged();
        return this;
      }

      public String getUser() {
        Object ref = this.user;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.user = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getUserBytes() {
        Object ref = this.user;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.user = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setUser(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.user = value;
        this.bitField |= 0x00000002;
        onChanged();
        return this;
      }

      public Builder setUserBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.user = value;
        this.bitField |= 0x00000002;
        onChanged();
        return this;
      }

      public Builder clearUser() {
        this.user = getDefaultInstance().getUser();
        this.bitField &= 0xFFFFFFFD;
        onChanged();
        return this;
      }

      public String getDbId() {
        Object ref = this.dbId;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.dbId = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getDbIdBytes() {
        Object ref = this.dbId;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.dbId = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setDbId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.dbId = value;
        this.bitField |= 0x00000004;
        onChanged();
        return this;
      }

      public Builder setDbIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.dbId = value;
        this.bitField |= 0x00000004;
        onChanged();
        return this;
      }

      public Builder clearDbId() {
        this.dbId = getDefaultInstance().getDbId();
        this.bitField &= 0xFFFFFFFB;
        onChanged();
        return this;
      }

      public long getCreatedAt() {
        return this.createdAt;
      }

      public Builder setCreatedAt(long value) {
        this.createdAt = value;
        this.bitField |= 0x00000008;
        onChanged();
        return this;
      }

      public Builder clearCreatedAt() {
        this.bitField &= 0xFFFFFFF7;
        this.createdAt = 0L;
        onChanged();
        return this;
      }

      public long getUpdatedAt() {
        return this.updatedAt;
      }

      public Builder setUpdatedAt(long value) {
        this.updatedAt = value;
        this.bitField |= 0x00000010;
        onChanged();
        return this;
      }

      public Builder clearUpdatedAt() {
        this.bitField &= 0xFFFFFFEF;
        this.updatedAt = 0L;
        onChanged();
        return this;
      }

      public String getIdString() {
        Object ref = this.idString;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.idString = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getIdStringBytes() {
        Object ref = this.idString;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.idString = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setIdString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.idString = value;
        this.bitField |= 0x00000020;
        onChanged();
        return this;
      }

      public Builder setIdStringBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.idString = value;
        this.bitField |= 0x00000020;
        onChanged();
        return this;
      }

      public Builder clearIdString() {
        this.idString = getDefaultInstance().getIdString();
        this.bitField &= 0xFFFFFFDF;
        onChanged();
        return this;
      }

      public int getModeType() {
        return this.modeType;
      }

      public Builder setModeType(int value) {
        this.modeType = value;
        this.bitField |= 0x00000040;
        onChanged();
        return this;
      }

      public Builder clearModeType() {
        this.bitField &= 0xFFFFFFBF;
        this.modeType = 0;
        onChanged();
        return this;
      }

      public String getName() {
        Object ref = this.name;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.name = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getNameBytes() {
        Object ref = this.name;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.name = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.name = value;
        this.bitField |= 0x00000080;
        onChanged();
        return this;
      }

      public Builder setNameBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.name = value;
        this.bitField |= 0x00000080;
        onChanged();
        return this;
      }

      public Builder clearName() {
        this.name = getDefaultInstance().getName();
        this.bitField &= 0xFFFFFF7F;
        onChanged();
        return this;
      }

      public String getDescription() {
        Object ref = this.description;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.description = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getDescriptionBytes() {
        Object ref = this.description;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.description = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setDescription(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.description = value;
        this.bitField |= 0x00000100;
        onChanged();
        return this;
      }

      public Builder setDescriptionBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.description = value;
        this.bitField |= 0x00000100;
        onChanged();
        return this;
      }

      public Builder clearDescription() {
        this.description = getDefaultInstance().getDescription();
        this.bitField &= 0xFFFFFEFF;
        onChanged();
        return this;
      }

      public String getQueryString() {
        Object ref = this.queryString;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.queryString = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getQueryStringBytes() {
        Object ref = this.queryString;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.queryString = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setQueryString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.queryString = value;
        this.bitField |= 0x00000200;
        onChanged();
        return this;
      }

      public Builder setQueryStringBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.queryString = value;
        this.bitField |= 0x00000200;
        onChanged();
        return this;
      }

      public Builder clearQueryString() {
        this.queryString = getDefaultInstance().getQueryString();
        this.bitField &= 0xFFFFFDFF;
        onChanged();
        return this;
      }

      public String getExtraAttributes() {
        Object ref = this.extraAttributes;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.extraAttributes = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getExtraAttributesBytes() {
        Object ref = this.extraAttributes;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.extraAttributes = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setExtraAttributes(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.extraAttributes = value;
        this.bitField |= 0x00000400;
        onChanged();
        return this;
      }

      public Builder setExtraAttributesBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.extraAttributes = value;
        this.bitField |= 0x00000400;
        onChanged();
        return this;
      }

      public Builder clearExtraAttributes() {
        this.extraAttributes = getDefaultInstance().getExtraAttributes();
        this.bitField &= 0xFFFFFBFF;
        onChanged();
        return this;
      }

      public String getParentUniqueId() {
        Object ref = this.parentUniqueId;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.parentUniqueId = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getParentUniqueIdBytes() {
        Object ref = this.parentUniqueId;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.parentUniqueId = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setParentUniqueId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.parentUniqueId = value;
        this.bitField |= 0x00000800;
        onChanged();
        return this;
      }

      public Builder setParentUniqueIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.parentUniqueId = value;
        this.bitField |= 0x00000800;
        onChanged();
        return this;
      }

      public Builder clearParentUniqueId() {
        this.parentUniqueId = getDefaultInstance().getParentUniqueId();
        this.bitField &= 0xFFFFF7FF;
        onChanged();
        return this;
      }

      public String getStorageId() {
        Object ref = this.storageId;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.storageId = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getStorageIdBytes() {
        Object ref = this.storageId;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.storageId = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setStorageId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.storageId = value;
        this.bitField |= 0x00001000;
        onChanged();
        return this;
      }

      public Builder setStorageIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.storageId = value;
        this.bitField |= 0x00001000;
        onChanged();
        return this;
      }

      public Builder clearStorageId() {
        this.storageId = getDefaultInstance().getStorageId();
        this.bitField &= 0xFFFFEFFF;
        onChanged();
        return this;
      }

      public String getDigest() {
        Object ref = this.digest;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;

          String s = bs.toStringUtf8();
          this.digest = s;
          return s;
        }
        return (String) ref;
      }

      public ByteString getDigestBytes() {
        Object ref = this.digest;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          this.digest = b;
          return b;
        }
        return (ByteString) ref;
      }

      public Builder setDigest(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.digest = value;
        this.bitField |= 0x00002000;
        onChanged();
        return this;
      }

      public Builder setDigestBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.digest = value;
        this.bitField |= 0x00002000;
        onChanged();
        return this;
      }

      public Builder clearDigest() {
        this.digest = getDefaultInstance().getDigest();
        this.bitField &= 0xFFFFDFFF;
        onChanged();
        return this;
      }

      public int getEncryptionType() {
        return this.encryptionType;
      }

      public Builder setEncryptionType(int value) {
        this.encryptionType = value;
        this.bitField |= 0x00004000;
        onChanged();
        return this;
      }

      public Builder clearEncryptionType() {
        this.bitField &= 0xFFFFBFFF;
        this.encryptionType = 0;
        onChanged();
        return this;
      }

      public int getFetchSource() {
        return this.fetchSource;
      }

      public Builder setFetchSource(int value) {
        this.fetchSource = value;
        this.bitField |= 0x00008000;
        onChanged();
        return this;
      }

      public Builder clearFetchSource() {
        this.bitField &= 0xFFFF7FFF;
        this.fetchSource = 0;
        onChanged();
        return this;
      }

      public int getSyncStatus() {
        return this.syncStatus;
      }

      public Builder setSyncStatus(int value) {
        this.syncStatus = value;
        this.bitField |= 0x00010000;
        onChanged();
        return this;
      }

      public Builder clearSyncStatus() {
        this.bitField &= 0xFFFEFFFF;
        this.syncStatus = 0;
        onChanged();
        return this;
      }

      public int getStatus() {
        return this.status;
      }

      public Builder setStatus(int value) {
        this.status = value;
        this.bitField |= 0x00020000;
        onChanged();
        return this;
      }

      public Builder clearStatus() {
        this.bitField &= 0xFFFDFFFF;
        this.status = 0;
        onChanged();
        return this;
      }
    }
  }

  public static final class LibraryProtoList extends
          GeneratedMessageV3 implements LibraryProtoListOrBuilder {
    public static final int PROTO_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    private static final LibraryProtoList DEFAULT_INSTANCE = new LibraryProtoList();
    private static final Parser<LibraryProtoList>
            PARSER = new AbstractParser<LibraryProtoList>() {
      public LibraryProtoList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Builder builder = LibraryProtoList.newBuilder();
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
    private byte memoizedIsInitialized;
    private List<LibraryProto> proto_;

    private LibraryProtoList(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
    }

    private LibraryProtoList() {
      this.memoizedIsInitialized = -1;
      this.proto_ = Collections.emptyList();
    }

    public static LibraryProtoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<LibraryProtoList> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return getLibraryProtoListDescriptor();
    }

    public static LibraryProtoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static LibraryProtoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LibraryProtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static LibraryProtoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LibraryProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static LibraryProtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static LibraryProtoList parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static LibraryProtoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static LibraryProtoList parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static LibraryProtoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static LibraryProtoList parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static LibraryProtoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LibraryProtoList prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    public LibraryProtoList getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public Parser<LibraryProtoList> getParserForType() {
      return PARSER;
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
      for (int i = 0; i < this.proto_.size(); ++i) {
        output.writeMessage(1, this.proto_.get(i));
      }
      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int serializedSize = this.memoizedSize;
      if (serializedSize != -1) {
        return serializedSize;
      } else {
        serializedSize = 0;

        for (int i = 0; i < this.proto_.size(); ++i) {
          serializedSize += CodedOutputStream.computeMessageSize(1, this.proto_.get(i));
        }
        serializedSize += this.unknownFields.getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
      }
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof LibraryProtoList)) {
        return super.equals(obj);
      } else {
        LibraryProtoList other = (LibraryProtoList) obj;
        if (getProtoList().equals(other.getProtoList())) {
          if (unknownFields.equals(other.unknownFields)) {
            return true;
          } else {
            return false;
          }
        } else {
          return false;
        }
      }
    }

    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 779 + getDescriptor().hashCode();
        if (getProtoCount() > 0) {
          hash = hash * 37 + 1;
          hash = hash * 53 + getProtoList().hashCode();
        }
        hash = hash * 29 + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public List<LibraryProto> getProtoList() {
      return this.proto_;
    }

    public List<? extends LibraryProtoOrBuilder> getProtoOrBuilderList() {
      return this.proto_;
    }

    public int getProtoCount() {
      return this.proto_.size();
    }

    public LibraryProto getProto(int index) {
      return this.proto_.get(index);
    }

    public LibraryProtoOrBuilder getProtoOrBuilder(int index) {
      return this.proto_.get(index);
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new LibraryProtoList();
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return libraryProtoListFieldAccessorTable.ensureFieldAccessorsInitialized(LibraryProtoList.class, Builder.class);
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LibraryProtoListOrBuilder {
      public int bitField;
      public List<LibraryProto> proto_;
      public RepeatedFieldBuilderV3<LibraryProto, LibraryProto.Builder, LibraryProtoOrBuilder> protoBuilder_;

      public Builder() {
        this.proto_ = Collections.emptyList();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.proto_ = Collections.emptyList();
      }

      public static Descriptors.Descriptor getDescriptor() {
        return Library.getLibraryProtoListDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Library.getLibraryProtoListFieldAccessorTable()
                .ensureFieldAccessorsInitialized(LibraryProtoList.class, LibraryProtoList.Builder.class);
      }

      public Builder clear() {
        super.clear();
        this.bitField = 0;
        if (this.protoBuilder_ == null) {
          this.proto_ = Collections.emptyList();
        } else {
          this.proto_ = null;
          this.protoBuilder_.clear();
        }

        this.bitField &= -2;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return Library.getLibraryProtoListDescriptor();
      }

      public LibraryProtoList getDefaultInstanceForType() {
        return LibraryProtoList.getDefaultInstance();
      }

      public LibraryProtoList build() {
        LibraryProtoList result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public LibraryProtoList buildPartial() {
        LibraryProtoList result = new LibraryProtoList(this);
        buildPartialRepeatedFields(result);
        if (this.bitField != 0) {
          buildPartialBits(result);
        }
        onBuilt();
        return result;
      }

      public final void buildPartialRepeatedFields(LibraryProtoList result) {
        if (this.protoBuilder_ == null) {
          if ((this.bitField & 1) != 0) {
            this.proto_ = Collections.unmodifiableList(this.proto_);
            this.bitField &= -2;
          }
          result.proto_ = this.proto_;
        } else {
          result.proto_ = this.protoBuilder_.build();
        }

      }

      public final void buildPartialBits(LibraryProtoList result) {
      }

      public Builder clone() {
        return super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final Builder setUnknownFields(UnknownFieldSet fields) {
        return super.setUnknownFields(fields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet fields) {
        return super.mergeUnknownFields(fields);
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof LibraryProtoList) {
          return mergeFrom((LibraryProtoList) other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(LibraryProtoList other) {
        if (other == LibraryProtoList.getDefaultInstance()) return this;
        if (protoBuilder_ == null) {
          if (!other.proto_.isEmpty()) {
            if (proto_.isEmpty()) {
              proto_ = other.proto_;
              bitField &= -2;
            } else {
              ensureProtoIsMutable();
              proto_.addAll(other.proto_);
            }
            onChanged();
          }
        } else if (!other.proto_.isEmpty()) {
          if (protoBuilder_.isEmpty()) {
            protoBuilder_.dispose();
            protoBuilder_ = null;
            proto_ = other.proto_;
            bitField &= -2;
            protoBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getProtoFieldBuilder() : null;
          } else {
            protoBuilder_.addAllMessages(other.proto_);
          }
        }

        this.mergeUnknownFields(other.unknownFields);
        this.onChanged();
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        while (!done) {
          try {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10:
                  LibraryProto m = input.readMessage(LibraryProto.parser(), extensionRegistry);
                  if (protoBuilder_ == null) {
                    this.ensureProtoIsMutable();
                    proto_.add(m);
                  } else {
                    protoBuilder_.addMessage(m);
                  }
                  break;
                default:
                  if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                  }
              }
            } catch (InvalidProtocolBufferException e) {
              throw e.unwrapIOException();
            }
          } catch (Throwable e) {
            onChanged();
            throw e;
          }
        }
        onChanged();
        return this;
      }

      public final void ensureProtoIsMutable() {
        if ((bitField & 1) == 0) {
          proto_ = new ArrayList<>(proto_);
          bitField |= 1;
        }
      }

      public List<LibraryProto> getProtoList() {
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

      public LibraryProto getProto(int index) {
        if (protoBuilder_ == null) {
          return proto_.get(index);
        } else {
          return protoBuilder_.getMessage(index);
        }
      }

      public Builder setProto(int index, LibraryProto value) {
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

      public Builder setProto(int index, LibraryProto.Builder builderForValue) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          proto_.set(index, builderForValue.build());
          onChanged();
        } else {
          protoBuilder_.setMessage(index, builderForValue.build());
        }

        return this;
      }

      public Builder addProto(LibraryProto value) {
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

      public Builder addProto(int index, LibraryProto value) {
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

      public Builder addProto(LibraryProto.Builder builderForValue) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          proto_.add(builderForValue.build());
          onChanged();
        } else {
          protoBuilder_.addMessage(builderForValue.build());
        }

        return this;
      }

      public Builder addProto(int index, LibraryProto.Builder builderForValue) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          proto_.add(index, builderForValue.build());
          onChanged();
        } else {
          protoBuilder_.addMessage(index, builderForValue.build());
        }

        return this;
      }

      public Builder addAllProto(Iterable<? extends LibraryProto> values) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          AbstractMessageLite.Builder.addAll(values, proto_);
          onChanged();
        } else {
          protoBuilder_.addAllMessages(values);
        }

        return this;
      }

      public Builder clearProto() {
        if (protoBuilder_ == null) {
          proto_ = Collections.emptyList();
          bitField &= -2;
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

      public LibraryProto.Builder getProtoBuilder(int index) {
        return getProtoFieldBuilder().getBuilder(index);
      }

      public LibraryProtoOrBuilder getProtoOrBuilder(int index) {
        if (protoBuilder_ == null) {
          return proto_.get(index);
        } else {
          return protoBuilder_.getMessageOrBuilder(index);
        }
      }

      public List<? extends LibraryProtoOrBuilder> getProtoOrBuilderList() {
        if (protoBuilder_ != null) {
          return protoBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(proto_);
        }
      }

      public LibraryProto.Builder addProtoBuilder() {
        return getProtoFieldBuilder().addBuilder(LibraryProto.getDefaultInstance());
      }

      public LibraryProto.Builder addProtoBuilder(int index) {
        return getProtoFieldBuilder().addBuilder(index, LibraryProto.getDefaultInstance());
      }

      public List<LibraryProto.Builder> getProtoBuilderList() {
        return getProtoFieldBuilder().getBuilderList();
      }

      public final RepeatedFieldBuilderV3<LibraryProto, LibraryProto.Builder, LibraryProtoOrBuilder> getProtoFieldBuilder() {
        if (protoBuilder_ == null) {
          protoBuilder_ = new RepeatedFieldBuilderV3<>(proto_, (bitField & 1) != 0, getParentForChildren(), isClean());
          proto_ = null;
        }

        return protoBuilder_;
      }
    }
  }
}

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

public final class ResourceDocProto {
   public static void registerAllExtensions(ExtensionRegistryLite registry) {}

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.Descriptor getResourceProtoListDescriptor() {
      return resourceProtoListDescriptor;
   }

   public static GeneratedMessageV3.FieldAccessorTable getResourceProtoListFieldAccessorTable() {
      return resourceProtoListFieldAccessorTable;
   }

   public static Descriptors.Descriptor getResourceProtoDescriptor() {
      return resourceProtoDescriptor;
   }

   public static GeneratedMessageV3.FieldAccessorTable getResourceProtoFieldAccessorTable() {
      return resourceProtoFieldAccessorTable;
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static Descriptors.FileDescriptor descriptor;
   public static final Descriptors.Descriptor resourceProtoListDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable resourceProtoListFieldAccessorTable;
   public static final Descriptors.Descriptor resourceProtoDescriptor;
   public static final GeneratedMessageV3.FieldAccessorTable resourceProtoFieldAccessorTable;

   // Called by the descriptor assigner once the file descriptor has been built.
   public static Descriptors.FileDescriptor setDescriptor(Descriptors.FileDescriptor descriptor) {
      ResourceDocProto.descriptor = descriptor;
      return descriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n\u0016ResourceDocProto.proto\"2\n\u0011ResourceProtoList\u0012\u001d\n\u0005proto\u0018\u0001 \u0003(\u000b2\u000e.ResourceProto\"\u0089\u0002\n\rResourceProto\u0012\u0010\n\buniqueId\u0018\u0001 \u0001(\t\u0012\u0012\n\ndocumentId\u0018\u0002 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0003 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0004 \u0001(\u0003\u0012\r\n\u0005title\u0018\u0005 \u0001(\t\u0012\u0015\n\raudioDuration\u0018\u0006 \u0001(\u0003\u0012\f\n\u0004type\u0018\u0007 \u0001(\u0005\u0012\u0014\n\frelativePath\u0018\b \u0001(\t\u0012\u0011\n\tcloudPath\u0018\t \u0001(\t\u0012\u0017\n\u000fextraAttributes\u0018\n \u0001(\t\u0012\u0012\n\nrevisionId\u0018\u000b \u0001(\t\u0012\u0012\n\noriginPath\u0018\f \u0001(\t\u0012\u000e\n\u0006status\u0018\r \u0001(\u0005B*\n(com.onyx.android.sdk.scribble.data.protob\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            ResourceDocProto.setDescriptor(root);
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      resourceProtoListDescriptor = getDescriptor().getMessageTypes().get(0);
      resourceProtoListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(resourceProtoListDescriptor, new String[]{"Proto"});
      resourceProtoDescriptor = getDescriptor().getMessageTypes().get(1);
      resourceProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(resourceProtoDescriptor, new String[]{"UniqueId", "DocumentId", "CreatedAt", "UpdatedAt", "Title", "AudioDuration", "Type", "RelativePath", "CloudPath", "ExtraAttributes", "RevisionId", "OriginPath", "Status"});
   }

   public interface ResourceProtoListOrBuilder extends MessageOrBuilder {
      List<ResourceDocProto.ResourceProto> getProtoList();

      ResourceDocProto.ResourceProto getProto(int index);

      int getProtoCount();

      List<? extends ResourceDocProto.ResourceProtoOrBuilder> getProtoOrBuilderList();

      ResourceDocProto.ResourceProtoOrBuilder getProtoOrBuilder(int index);
   }

   public static final class ResourceProtoList extends GeneratedMessageV3 implements ResourceDocProto.ResourceProtoListOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int PROTO_FIELD_NUMBER = 1;
      private List<ResourceDocProto.ResourceProto> proto_;
      private byte memoizedIsInitialized;
      private static final ResourceDocProto.ResourceProtoList DEFAULT_INSTANCE = new ResourceDocProto.ResourceProtoList();
      private static final Parser<ResourceDocProto.ResourceProtoList> PARSER = new AbstractParser() {
         public ResourceDocProto.ResourceProtoList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException {
            return new ResourceDocProto.ResourceProtoList(input, extensions);
         }
      };

      private ResourceProtoList(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private ResourceProtoList() {
         this.memoizedIsInitialized = -1;
         this.proto_ = Collections.emptyList();
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private ResourceProtoList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean mutable_bitField0_ = false;

         try {
            boolean done = false;

            while(true) {
               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     if (!(mutable_bitField0_ & true)) {
                        this.proto_ = new ArrayList<>();
                        mutable_bitField0_ |= true;
                     }

                     this.proto_.add(input.readMessage(ResourceDocProto.ResourceProto.parser(), extensionRegistry));
                     break;
                  default:
                     if (!input.skipField(tag)) {
                        done = true;
                     }
                  }
               }

               return;
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            if (mutable_bitField0_ & true) {
               this.proto_ = Collections.unmodifiableList(this.proto_);
            }
            this.makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return ResourceDocProto.getResourceProtoListDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ResourceDocProto.getResourceProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceDocProto.ResourceProtoList.class, ResourceDocProto.ResourceProtoList.Builder.class);
      }

      public List<ResourceDocProto.ResourceProto> getProtoList() {
         return this.proto_;
      }

      public List<? extends ResourceDocProto.ResourceProtoOrBuilder> getProtoOrBuilderList() {
         return this.proto_;
      }

      public int getProtoCount() {
         return this.proto_.size();
      }

      public ResourceDocProto.ResourceProto getProto(int index) {
         return this.proto_.get(index);
      }

      public ResourceDocProto.ResourceProtoOrBuilder getProtoOrBuilder(int index) {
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

      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;

            int i;
            for(i = 0; i < this.proto_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(1, this.proto_.get(i));
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof ResourceDocProto.ResourceProtoList)) {
            return super.equals(obj);
         } else {
            ResourceDocProto.ResourceProtoList other = (ResourceDocProto.ResourceProtoList)obj;
            boolean result = true;
            result = result && this.getProtoList().equals(other.getProtoList());
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            if (this.getProtoCount() > 0) {
               hash = hash * 37 + 1;
               hash = hash * 53 + this.getProtoList().hashCode();
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProtoList parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static ResourceDocProto.ResourceProtoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ResourceDocProto.ResourceProtoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public ResourceDocProto.ResourceProtoList.Builder newBuilderForType() {
         return newBuilder();
      }

      public static ResourceDocProto.ResourceProtoList.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static ResourceDocProto.ResourceProtoList.Builder newBuilder(ResourceDocProto.ResourceProtoList prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public ResourceDocProto.ResourceProtoList.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new ResourceDocProto.ResourceProtoList.Builder() : (new ResourceDocProto.ResourceProtoList.Builder()).mergeFrom(this);
      }

      public ResourceDocProto.ResourceProtoList.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         ResourceDocProto.ResourceProtoList.Builder builder = new ResourceDocProto.ResourceProtoList.Builder(parent);
         return builder;
      }

      public static ResourceDocProto.ResourceProtoList getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public ResourceDocProto.ResourceProtoList getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final Parser<ResourceDocProto.ResourceProtoList> parser() {
         return PARSER;
      }

      public Parser<ResourceDocProto.ResourceProtoList> getParserForType() {
         return PARSER;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<ResourceDocProto.ResourceProtoList.Builder> implements ResourceDocProto.ResourceProtoListOrBuilder {
         public int bitField0;
         public List<ResourceDocProto.ResourceProto> proto_;
         public RepeatedFieldBuilderV3<ResourceDocProto.ResourceProto, ResourceDocProto.ResourceProto.Builder, ResourceDocProto.ResourceProtoOrBuilder> protoBuilder_;

         public static final Descriptors.Descriptor getDescriptor() {
            return ResourceDocProto.getResourceProtoListDescriptor();
         }

         public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ResourceDocProto.getResourceProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceDocProto.ResourceProtoList.class, ResourceDocProto.ResourceProtoList.Builder.class);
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
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
               this.getProtoFieldBuilder();
            }

         }

         public ResourceDocProto.ResourceProtoList.Builder clear() {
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
            return ResourceDocProto.getResourceProtoListDescriptor();
         }

         public ResourceDocProto.ResourceProtoList getDefaultInstanceForType() {
            return ResourceDocProto.ResourceProtoList.getDefaultInstance();
         }

         public ResourceDocProto.ResourceProtoList build() {
            ResourceDocProto.ResourceProtoList result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public ResourceDocProto.ResourceProtoList buildPartial() {
            ResourceDocProto.ResourceProtoList result = new ResourceDocProto.ResourceProtoList(this);
            int from_bitField0_ = this.bitField0;
            if (this.protoBuilder_ == null) {
               if ((from_bitField0_ & 1) == 1) {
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

         public ResourceDocProto.ResourceProtoList.Builder clone() {
            return super.clone();
         }

         public ResourceDocProto.ResourceProtoList.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public ResourceDocProto.ResourceProtoList.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public ResourceDocProto.ResourceProtoList.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public ResourceDocProto.ResourceProtoList.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public ResourceDocProto.ResourceProtoList.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public ResourceDocProto.ResourceProtoList.Builder mergeFrom(Message other) {
            if (other instanceof ResourceDocProto.ResourceProtoList) {
               return this.mergeFrom((ResourceDocProto.ResourceProtoList)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public ResourceDocProto.ResourceProtoList.Builder mergeFrom(ResourceDocProto.ResourceProtoList other) {
            if (other == ResourceDocProto.ResourceProtoList.getDefaultInstance()) {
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

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public ResourceDocProto.ResourceProtoList.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ResourceDocProto.ResourceProtoList parsedMessage = null;

            try {
               parsedMessage = ResourceDocProto.ResourceProtoList.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (ResourceDocProto.ResourceProtoList)e.getUnfinishedMessage();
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

         public List<ResourceDocProto.ResourceProto> getProtoList() {
            return this.protoBuilder_ == null ? Collections.unmodifiableList(this.proto_) : this.protoBuilder_.getMessageList();
         }

         public int getProtoCount() {
            return this.protoBuilder_ == null ? this.proto_.size() : this.protoBuilder_.getCount();
         }

         public ResourceDocProto.ResourceProto getProto(int index) {
            return this.protoBuilder_ == null ? this.proto_.get(index) : this.protoBuilder_.getMessage(index);
         }

         public ResourceDocProto.ResourceProtoList.Builder setProto(int index, ResourceDocProto.ResourceProto value) {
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

         public ResourceDocProto.ResourceProtoList.Builder setProto(int index, ResourceDocProto.ResourceProto.Builder builderForValue) {
            if (this.protoBuilder_ == null) {
               this.ensureProtoIsMutable();
               this.proto_.set(index, builderForValue.build());
               this.onChanged();
            } else {
               this.protoBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
         }

         public ResourceDocProto.ResourceProtoList.Builder addProto(ResourceDocProto.ResourceProto value) {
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

         public ResourceDocProto.ResourceProtoList.Builder addProto(int index, ResourceDocProto.ResourceProto value) {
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

         public ResourceDocProto.ResourceProtoList.Builder addProto(ResourceDocProto.ResourceProto.Builder builderForValue) {
            if (this.protoBuilder_ == null) {
               this.ensureProtoIsMutable();
               this.proto_.add(builderForValue.build());
               this.onChanged();
            } else {
               this.protoBuilder_.addMessage(builderForValue.build());
            }

            return this;
         }

         public ResourceDocProto.ResourceProtoList.Builder addProto(int index, ResourceDocProto.ResourceProto.Builder builderForValue) {
            if (this.protoBuilder_ == null) {
               this.ensureProtoIsMutable();
               this.proto_.add(index, builderForValue.build());
               this.onChanged();
            } else {
               this.protoBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
         }

         public ResourceDocProto.ResourceProtoList.Builder addAllProto(Iterable<? extends ResourceDocProto.ResourceProto> values) {
            if (this.protoBuilder_ == null) {
               this.ensureProtoIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.proto_);
               this.onChanged();
            } else {
               this.protoBuilder_.addAllMessages(values);
            }

            return this;
         }

         public ResourceDocProto.ResourceProtoList.Builder clearProto() {
            if (this.protoBuilder_ == null) {
               this.proto_ = Collections.emptyList();
               this.bitField0 &= -2;
               this.onChanged();
            } else {
               this.protoBuilder_.clear();
            }

            return this;
         }

         public ResourceDocProto.ResourceProtoList.Builder removeProto(int index) {
            if (this.protoBuilder_ == null) {
               this.ensureProtoIsMutable();
               this.proto_.remove(index);
               this.onChanged();
            } else {
               this.protoBuilder_.remove(index);
            }

            return this;
         }

         public ResourceDocProto.ResourceProto.Builder getProtoBuilder(int index) {
            return this.getProtoFieldBuilder().getBuilder(index);
         }

         public ResourceDocProto.ResourceProtoOrBuilder getProtoOrBuilder(int index) {
            return this.protoBuilder_ == null ? this.proto_.get(index) : this.protoBuilder_.getMessageOrBuilder(index);
         }

         public List<? extends ResourceDocProto.ResourceProtoOrBuilder> getProtoOrBuilderList() {
            return this.protoBuilder_ != null ? this.protoBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.proto_);
         }

         public ResourceDocProto.ResourceProto.Builder addProtoBuilder() {
            return this.getProtoFieldBuilder().addBuilder(ResourceDocProto.ResourceProto.getDefaultInstance());
         }

         public ResourceDocProto.ResourceProto.Builder addProtoBuilder(int index) {
            return this.getProtoFieldBuilder().addBuilder(index, ResourceDocProto.ResourceProto.getDefaultInstance());
         }

         public List<ResourceDocProto.ResourceProto.Builder> getProtoBuilderList() {
            return this.getProtoFieldBuilder().getBuilderList();
         }

         public final RepeatedFieldBuilderV3<ResourceDocProto.ResourceProto, ResourceDocProto.ResourceProto.Builder, ResourceDocProto.ResourceProtoOrBuilder> getProtoFieldBuilder() {
            if (this.protoBuilder_ == null) {
               this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0 & 1) == 1, this.getParentForChildren(), this.isClean());
               this.proto_ = null;
            }

            return this.protoBuilder_;
         }

         public final ResourceDocProto.ResourceProtoList.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final ResourceDocProto.ResourceProtoList.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface ResourceProtoOrBuilder extends MessageOrBuilder {
      String getUniqueId();

      ByteString getUniqueIdBytes();

      String getDocumentId();

      ByteString getDocumentIdBytes();

      long getCreatedAt();

      long getUpdatedAt();

      String getTitle();

      ByteString getTitleBytes();

      long getAudioDuration();

      int getType();

      String getRelativePath();

      ByteString getRelativePathBytes();

      String getCloudPath();

      ByteString getCloudPathBytes();

      String getExtraAttributes();

      ByteString getExtraAttributesBytes();

      String getRevisionId();

      ByteString getRevisionIdBytes();

      String getOriginPath();

      ByteString getOriginPathBytes();

      int getStatus();
   }

   public static final class ResourceProto extends GeneratedMessageV3 implements ResourceDocProto.ResourceProtoOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int UNIQUEID_FIELD_NUMBER = 1;
      private volatile Object uniqueId_;
      public static final int DOCUMENTID_FIELD_NUMBER = 2;
      private volatile Object documentId_;
      public static final int CREATEDAT_FIELD_NUMBER = 3;
      private long createdAt_;
      public static final int UPDATEDAT_FIELD_NUMBER = 4;
      private long updatedAt_;
      public static final int TITLE_FIELD_NUMBER = 5;
      private volatile Object title_;
      public static final int AUDIODURATION_FIELD_NUMBER = 6;
      private long audioDuration_;
      public static final int TYPE_FIELD_NUMBER = 7;
      private int type_;
      public static final int RELATIVEPATH_FIELD_NUMBER = 8;
      private volatile Object relativePath_;
      public static final int CLOUDPATH_FIELD_NUMBER = 9;
      private volatile Object cloudPath_;
      public static final int EXTRAATTRIBUTES_FIELD_NUMBER = 10;
      private volatile Object extraAttributes_;
      public static final int REVISIONID_FIELD_NUMBER = 11;
      private volatile Object revisionId_;
      public static final int ORIGINPATH_FIELD_NUMBER = 12;
      private volatile Object originPath_;
      public static final int STATUS_FIELD_NUMBER = 13;
      private int status_;
      private byte memoizedIsInitialized;
      private static final ResourceDocProto.ResourceProto DEFAULT_INSTANCE = new ResourceDocProto.ResourceProto();
      private static final Parser<ResourceDocProto.ResourceProto> PARSER = new AbstractParser() {
         public ResourceDocProto.ResourceProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException {
            return new ResourceDocProto.ResourceProto(input, extensions);
         }
      };

      private ResourceProto(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private ResourceProto() {
         this.memoizedIsInitialized = -1;
         this.uniqueId_ = "";
         this.documentId_ = "";
         this.createdAt_ = 0L;
         this.updatedAt_ = 0L;
         this.title_ = "";
         this.audioDuration_ = 0L;
         this.type_ = 0;
         this.relativePath_ = "";
         this.cloudPath_ = "";
         this.extraAttributes_ = "";
         this.revisionId_ = "";
         this.originPath_ = "";
         this.status_ = 0;
      }

      public final UnknownFieldSet getUnknownFields() {
         return UnknownFieldSet.getDefaultInstance();
      }

      private ResourceProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  this.uniqueId_ = input.readStringRequireUtf8();
                  break;
               case 18:
                  this.documentId_ = input.readStringRequireUtf8();
                  break;
               case 24:
                  this.createdAt_ = input.readInt64();
                  break;
               case 32:
                  this.updatedAt_ = input.readInt64();
                  break;
               case 42:
                  this.title_ = input.readStringRequireUtf8();
                  break;
               case 48:
                  this.audioDuration_ = input.readInt64();
                  break;
               case 56:
                  this.type_ = input.readInt32();
                  break;
               case 66:
                  this.relativePath_ = input.readStringRequireUtf8();
                  break;
               case 74:
                  this.cloudPath_ = input.readStringRequireUtf8();
                  break;
               case 82:
                  this.extraAttributes_ = input.readStringRequireUtf8();
                  break;
               case 90:
                  this.revisionId_ = input.readStringRequireUtf8();
                  break;
               case 98:
                  this.originPath_ = input.readStringRequireUtf8();
                  break;
               case 104:
                  this.status_ = input.readInt32();
                  break;
               default:
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return ResourceDocProto.getResourceProtoDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ResourceDocProto.getResourceProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceDocProto.ResourceProto.class, ResourceDocProto.ResourceProto.Builder.class);
      }

      public String getUniqueId() {
         Object ref = this.uniqueId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.uniqueId_ = s;
            return s;
         }
      }

      public ByteString getUniqueIdBytes() {
         Object ref = this.uniqueId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.uniqueId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getDocumentId() {
         Object ref = this.documentId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.documentId_ = s;
            return s;
         }
      }

      public ByteString getDocumentIdBytes() {
         Object ref = this.documentId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.documentId_ = b;
            return b;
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

      public String getTitle() {
         Object ref = this.title_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.title_ = s;
            return s;
         }
      }

      public ByteString getTitleBytes() {
         Object ref = this.title_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.title_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public long getAudioDuration() {
         return this.audioDuration_;
      }

      public int getType() {
         return this.type_;
      }

      public String getRelativePath() {
         Object ref = this.relativePath_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.relativePath_ = s;
            return s;
         }
      }

      public ByteString getRelativePathBytes() {
         Object ref = this.relativePath_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.relativePath_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getCloudPath() {
         Object ref = this.cloudPath_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.cloudPath_ = s;
            return s;
         }
      }

      public ByteString getCloudPathBytes() {
         Object ref = this.cloudPath_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.cloudPath_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getExtraAttributes() {
         Object ref = this.extraAttributes_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.extraAttributes_ = s;
            return s;
         }
      }

      public ByteString getExtraAttributesBytes() {
         Object ref = this.extraAttributes_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.extraAttributes_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getRevisionId() {
         Object ref = this.revisionId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.revisionId_ = s;
            return s;
         }
      }

      public ByteString getRevisionIdBytes() {
         Object ref = this.revisionId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.revisionId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public String getOriginPath() {
         Object ref = this.originPath_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.originPath_ = s;
            return s;
         }
      }

      public ByteString getOriginPathBytes() {
         Object ref = this.originPath_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.originPath_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getStatus() {
         return this.status_;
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

         if (this.createdAt_ != 0L) {
            output.writeInt64(3, this.createdAt_);
         }

         if (this.updatedAt_ != 0L) {
            output.writeInt64(4, this.updatedAt_);
         }

         if (!this.getTitleBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, this.title_);
         }

         if (this.audioDuration_ != 0L) {
            output.writeInt64(6, this.audioDuration_);
         }

         if (this.type_ != 0) {
            output.writeInt32(7, this.type_);
         }

         if (!this.getRelativePathBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, this.relativePath_);
         }

         if (!this.getCloudPathBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, this.cloudPath_);
         }

         if (!this.getExtraAttributesBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 10, this.extraAttributes_);
         }

         if (!this.getRevisionIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, this.revisionId_);
         }

         if (!this.getOriginPathBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 12, this.originPath_);
         }

         if (this.status_ != 0) {
            output.writeInt32(13, this.status_);
         }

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

            if (this.createdAt_ != 0L) {
               size += CodedOutputStream.computeInt64Size(3, this.createdAt_);
            }

            if (this.updatedAt_ != 0L) {
               size += CodedOutputStream.computeInt64Size(4, this.updatedAt_);
            }

            if (!this.getTitleBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(5, this.title_);
            }

            if (this.audioDuration_ != 0L) {
               size += CodedOutputStream.computeInt64Size(6, this.audioDuration_);
            }

            if (this.type_ != 0) {
               size += CodedOutputStream.computeInt32Size(7, this.type_);
            }

            if (!this.getRelativePathBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(8, this.relativePath_);
            }

            if (!this.getCloudPathBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(9, this.cloudPath_);
            }

            if (!this.getExtraAttributesBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(10, this.extraAttributes_);
            }

            if (!this.getRevisionIdBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(11, this.revisionId_);
            }

            if (!this.getOriginPathBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(12, this.originPath_);
            }

            if (this.status_ != 0) {
               size += CodedOutputStream.computeInt32Size(13, this.status_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof ResourceDocProto.ResourceProto)) {
            return super.equals(obj);
         } else {
            ResourceDocProto.ResourceProto other = (ResourceDocProto.ResourceProto)obj;
            boolean result = true;
            result = result && this.getUniqueId().equals(other.getUniqueId());
            result = result && this.getDocumentId().equals(other.getDocumentId());
            result = result && this.getCreatedAt() == other.getCreatedAt();
            result = result && this.getUpdatedAt() == other.getUpdatedAt();
            result = result && this.getTitle().equals(other.getTitle());
            result = result && this.getAudioDuration() == other.getAudioDuration();
            result = result && this.getType() == other.getType();
            result = result && this.getRelativePath().equals(other.getRelativePath());
            result = result && this.getCloudPath().equals(other.getCloudPath());
            result = result && this.getExtraAttributes().equals(other.getExtraAttributes());
            result = result && this.getRevisionId().equals(other.getRevisionId());
            result = result && this.getOriginPath().equals(other.getOriginPath());
            result = result && this.getStatus() == other.getStatus();
            return result;
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779;
            hash = hash + getDescriptor().hashCode();
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getUniqueId().hashCode();
            hash = hash * 37 + 2;
            hash = hash * 53 + this.getDocumentId().hashCode();
            hash = hash * 37 + 3;
            hash = hash * 53 + Internal.hashLong(this.getCreatedAt());
            hash = hash * 37 + 4;
            hash = hash * 53 + Internal.hashLong(this.getUpdatedAt());
            hash = hash * 37 + 5;
            hash = hash * 53 + this.getTitle().hashCode();
            hash = hash * 37 + 6;
            hash = hash * 53 + Internal.hashLong(this.getAudioDuration());
            hash = hash * 37 + 7;
            hash = hash * 53 + this.getType();
            hash = hash * 37 + 8;
            hash = hash * 53 + this.getRelativePath().hashCode();
            hash = hash * 37 + 9;
            hash = hash * 53 + this.getCloudPath().hashCode();
            hash = hash * 37 + 10;
            hash = hash * 53 + this.getExtraAttributes().hashCode();
            hash = hash * 37 + 11;
            hash = hash * 53 + this.getRevisionId().hashCode();
            hash = hash * 37 + 12;
            hash = hash * 53 + this.getOriginPath().hashCode();
            hash = hash * 37 + 13;
            hash = hash * 53 + this.getStatus();
            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static ResourceDocProto.ResourceProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ResourceDocProto.ResourceProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ResourceDocProto.ResourceProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ResourceDocProto.ResourceProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProto parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ResourceDocProto.ResourceProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProto parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static ResourceDocProto.ResourceProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static ResourceDocProto.ResourceProto parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ResourceDocProto.ResourceProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public ResourceDocProto.ResourceProto.Builder newBuilderForType() {
         return newBuilder();
      }

      public static ResourceDocProto.ResourceProto.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static ResourceDocProto.ResourceProto.Builder newBuilder(ResourceDocProto.ResourceProto prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public ResourceDocProto.ResourceProto.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new ResourceDocProto.ResourceProto.Builder() : (new ResourceDocProto.ResourceProto.Builder()).mergeFrom(this);
      }

      public ResourceDocProto.ResourceProto.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         ResourceDocProto.ResourceProto.Builder builder = new ResourceDocProto.ResourceProto.Builder(parent);
         return builder;
      }

      public static ResourceDocProto.ResourceProto getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public ResourceDocProto.ResourceProto getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final Parser<ResourceDocProto.ResourceProto> parser() {
         return PARSER;
      }

      public Parser<ResourceDocProto.ResourceProto> getParserForType() {
         return PARSER;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<ResourceDocProto.ResourceProto.Builder> implements ResourceDocProto.ResourceProtoOrBuilder {
         public Object uniqueId_;
         public Object documentId_;
         public long createdAt_;
         public long updatedAt_;
         public Object title_;
         public long audioDuration_;
         public int type_;
         public Object relativePath_;
         public Object cloudPath_;
         public Object extraAttributes_;
         public Object revisionId_;
         public Object originPath_;
         public int status_;

         public static final Descriptors.Descriptor getDescriptor() {
            return ResourceDocProto.getResourceProtoDescriptor();
         }

         public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ResourceDocProto.getResourceProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceDocProto.ResourceProto.class, ResourceDocProto.ResourceProto.Builder.class);
         }

         public Builder() {
            this.uniqueId_ = "";
            this.documentId_ = "";
            this.title_ = "";
            this.relativePath_ = "";
            this.cloudPath_ = "";
            this.extraAttributes_ = "";
            this.revisionId_ = "";
            this.originPath_ = "";
            this.maybeForceBuilderInitialization();
         }

         public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.uniqueId_ = "";
            this.documentId_ = "";
            this.title_ = "";
            this.relativePath_ = "";
            this.cloudPath_ = "";
            this.extraAttributes_ = "";
            this.revisionId_ = "";
            this.originPath_ = "";
            this.maybeForceBuilderInitialization();
         }

         public final void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }

         }

         public ResourceDocProto.ResourceProto.Builder clear() {
            super.clear();
            this.uniqueId_ = "";
            this.documentId_ = "";
            this.createdAt_ = 0L;
            this.updatedAt_ = 0L;
            this.title_ = "";
            this.audioDuration_ = 0L;
            this.type_ = 0;
            this.relativePath_ = "";
            this.cloudPath_ = "";
            this.extraAttributes_ = "";
            this.revisionId_ = "";
            this.originPath_ = "";
            this.status_ = 0;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return ResourceDocProto.getResourceProtoDescriptor();
         }

         public ResourceDocProto.ResourceProto getDefaultInstanceForType() {
            return ResourceDocProto.ResourceProto.getDefaultInstance();
         }

         public ResourceDocProto.ResourceProto build() {
            ResourceDocProto.ResourceProto result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public ResourceDocProto.ResourceProto buildPartial() {
            ResourceDocProto.ResourceProto result = new ResourceDocProto.ResourceProto(this);
            result.uniqueId_ = this.uniqueId_;
            result.documentId_ = this.documentId_;
            result.createdAt_ = this.createdAt_;
            result.updatedAt_ = this.updatedAt_;
            result.title_ = this.title_;
            result.audioDuration_ = this.audioDuration_;
            result.type_ = this.type_;
            result.relativePath_ = this.relativePath_;
            result.cloudPath_ = this.cloudPath_;
            result.extraAttributes_ = this.extraAttributes_;
            result.revisionId_ = this.revisionId_;
            result.originPath_ = this.originPath_;
            result.status_ = this.status_;
            this.onBuilt();
            return result;
         }

         public ResourceDocProto.ResourceProto.Builder clone() {
            return super.clone();
         }

         public ResourceDocProto.ResourceProto.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public ResourceDocProto.ResourceProto.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public ResourceDocProto.ResourceProto.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public ResourceDocProto.ResourceProto.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public ResourceDocProto.ResourceProto.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public ResourceDocProto.ResourceProto.Builder mergeFrom(Message other) {
            if (other instanceof ResourceDocProto.ResourceProto) {
               return this.mergeFrom((ResourceDocProto.ResourceProto)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder mergeFrom(ResourceDocProto.ResourceProto other) {
            if (other == ResourceDocProto.ResourceProto.getDefaultInstance()) {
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

               if (other.getCreatedAt() != 0L) {
                  this.setCreatedAt(other.getCreatedAt());
               }

               if (other.getUpdatedAt() != 0L) {
                  this.setUpdatedAt(other.getUpdatedAt());
               }

               if (!other.getTitle().isEmpty()) {
                  this.title_ = other.title_;
                  this.onChanged();
               }

               if (other.getAudioDuration() != 0L) {
                  this.setAudioDuration(other.getAudioDuration());
               }

               if (other.getType() != 0) {
                  this.setType(other.getType());
               }

               if (!other.getRelativePath().isEmpty()) {
                  this.relativePath_ = other.relativePath_;
                  this.onChanged();
               }

               if (!other.getCloudPath().isEmpty()) {
                  this.cloudPath_ = other.cloudPath_;
                  this.onChanged();
               }

               if (!other.getExtraAttributes().isEmpty()) {
                  this.extraAttributes_ = other.extraAttributes_;
                  this.onChanged();
               }

               if (!other.getRevisionId().isEmpty()) {
                  this.revisionId_ = other.revisionId_;
                  this.onChanged();
               }

               if (!other.getOriginPath().isEmpty()) {
                  this.originPath_ = other.originPath_;
                  this.onChanged();
               }

               if (other.getStatus() != 0) {
                  this.setStatus(other.getStatus());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public ResourceDocProto.ResourceProto.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ResourceDocProto.ResourceProto parsedMessage = null;

            try {
               parsedMessage = ResourceDocProto.ResourceProto.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (ResourceDocProto.ResourceProto)e.getUnfinishedMessage();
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
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.uniqueId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getUniqueIdBytes() {
            Object ref = this.uniqueId_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.uniqueId_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setUniqueId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.uniqueId_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearUniqueId() {
            this.uniqueId_ = ResourceDocProto.ResourceProto.getDefaultInstance().getUniqueId();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setUniqueIdBytes(ByteString value) {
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
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.documentId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getDocumentIdBytes() {
            Object ref = this.documentId_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.documentId_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setDocumentId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.documentId_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearDocumentId() {
            this.documentId_ = ResourceDocProto.ResourceProto.getDefaultInstance().getDocumentId();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setDocumentIdBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               AbstractMessageLite.checkByteStringIsUtf8(value);
               this.documentId_ = value;
               this.onChanged();
               return this;
            }
         }

         public long getCreatedAt() {
            return this.createdAt_;
         }

         public ResourceDocProto.ResourceProto.Builder setCreatedAt(long value) {
            this.createdAt_ = value;
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder clearCreatedAt() {
            this.createdAt_ = 0L;
            this.onChanged();
            return this;
         }

         public long getUpdatedAt() {
            return this.updatedAt_;
         }

         public ResourceDocProto.ResourceProto.Builder setUpdatedAt(long value) {
            this.updatedAt_ = value;
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder clearUpdatedAt() {
            this.updatedAt_ = 0L;
            this.onChanged();
            return this;
         }

         public String getTitle() {
            Object ref = this.title_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.title_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getTitleBytes() {
            Object ref = this.title_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.title_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setTitle(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.title_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearTitle() {
            this.title_ = ResourceDocProto.ResourceProto.getDefaultInstance().getTitle();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setTitleBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               AbstractMessageLite.checkByteStringIsUtf8(value);
               this.title_ = value;
               this.onChanged();
               return this;
            }
         }

         public long getAudioDuration() {
            return this.audioDuration_;
         }

         public ResourceDocProto.ResourceProto.Builder setAudioDuration(long value) {
            this.audioDuration_ = value;
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder clearAudioDuration() {
            this.audioDuration_ = 0L;
            this.onChanged();
            return this;
         }

         public int getType() {
            return this.type_;
         }

         public ResourceDocProto.ResourceProto.Builder setType(int value) {
            this.type_ = value;
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder clearType() {
            this.type_ = 0;
            this.onChanged();
            return this;
         }

         public String getRelativePath() {
            Object ref = this.relativePath_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.relativePath_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getRelativePathBytes() {
            Object ref = this.relativePath_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.relativePath_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setRelativePath(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.relativePath_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearRelativePath() {
            this.relativePath_ = ResourceDocProto.ResourceProto.getDefaultInstance().getRelativePath();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setRelativePathBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               AbstractMessageLite.checkByteStringIsUtf8(value);
               this.relativePath_ = value;
               this.onChanged();
               return this;
            }
         }

         public String getCloudPath() {
            Object ref = this.cloudPath_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.cloudPath_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getCloudPathBytes() {
            Object ref = this.cloudPath_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.cloudPath_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setCloudPath(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.cloudPath_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearCloudPath() {
            this.cloudPath_ = ResourceDocProto.ResourceProto.getDefaultInstance().getCloudPath();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setCloudPathBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               AbstractMessageLite.checkByteStringIsUtf8(value);
               this.cloudPath_ = value;
               this.onChanged();
               return this;
            }
         }

         public String getExtraAttributes() {
            Object ref = this.extraAttributes_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.extraAttributes_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getExtraAttributesBytes() {
            Object ref = this.extraAttributes_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.extraAttributes_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setExtraAttributes(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.extraAttributes_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearExtraAttributes() {
            this.extraAttributes_ = ResourceDocProto.ResourceProto.getDefaultInstance().getExtraAttributes();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setExtraAttributesBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               AbstractMessageLite.checkByteStringIsUtf8(value);
               this.extraAttributes_ = value;
               this.onChanged();
               return this;
            }
         }

         public String getRevisionId() {
            Object ref = this.revisionId_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.revisionId_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getRevisionIdBytes() {
            Object ref = this.revisionId_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.revisionId_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setRevisionId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.revisionId_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearRevisionId() {
            this.revisionId_ = ResourceDocProto.ResourceProto.getDefaultInstance().getRevisionId();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setRevisionIdBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               AbstractMessageLite.checkByteStringIsUtf8(value);
               this.revisionId_ = value;
               this.onChanged();
               return this;
            }
         }

         public String getOriginPath() {
            Object ref = this.originPath_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               this.originPath_ = s;
               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getOriginPathBytes() {
            Object ref = this.originPath_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.originPath_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public ResourceDocProto.ResourceProto.Builder setOriginPath(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.originPath_ = value;
               this.onChanged();
               return this;
            }
         }

         public ResourceDocProto.ResourceProto.Builder clearOriginPath() {
            this.originPath_ = ResourceDocProto.ResourceProto.getDefaultInstance().getOriginPath();
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder setOriginPathBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               AbstractMessageLite.checkByteStringIsUtf8(value);
               this.originPath_ = value;
               this.onChanged();
               return this;
            }
         }

         public int getStatus() {
            return this.status_;
         }

         public ResourceDocProto.ResourceProto.Builder setStatus(int value) {
            this.status_ = value;
            this.onChanged();
            return this;
         }

         public ResourceDocProto.ResourceProto.Builder clearStatus() {
            this.status_ = 0;
            this.onChanged();
            return this;
         }

         public final ResourceDocProto.ResourceProto.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final ResourceDocProto.ResourceProto.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}

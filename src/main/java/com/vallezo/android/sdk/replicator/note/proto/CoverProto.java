/*
 * Defines two protobuf message types and their builders: Cover, a flat record of thirteen string
 * and number fields, and CoverList, which holds a repeated sequence of Cover messages in field 1.
 * Bytes come in through the static parseFrom overloads. Each overload routes to its type's PARSER,
 * which only calls the private stream constructor; that constructor reads tags in a loop until tag
 * 0. writeTo and getSerializedSize do the reverse, skipping any field left at its default value.
 * Builders collect values, and build or buildPartial copy them into a new message. Both types look
 * up the descriptors and field accessor tables set in the outer class's static block, which
 * reflective calls such as setField reach through internalGetFieldAccessorTable.
 */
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has only static members: it scopes the two message types and keeps the descriptor fields they
 * read through the getter methods near the end.
 */
public final class CoverProto {
  /**
   * No extensions are declared for these messages, so there is nothing to add to the registry; the
   * ExtensionRegistry overload below forwards here.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // ExtensionRegistry extends ExtensionRegistryLite, so the cast picks the Lite overload instead
    // of calling this same method again and recursing.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Read-only view shared by CoverList and CoverList.Builder, so code can read the repeated proto
   * field from either one without building first.
   */
  public interface CoverListOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    List<CoverProto.Cover>
        getProtoList();
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    CoverProto.Cover getProto(int index);
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    int getProtoCount();
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    List<? extends CoverProto.CoverOrBuilder>
        getProtoOrBuilderList();
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    CoverProto.CoverOrBuilder getProtoOrBuilder(
        int index);
  }
  /**
   * Protobuf type {@code CoverList}
   */
  public  static final class CoverList extends
      GeneratedMessageV3 implements
      CoverListOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use CoverList.newBuilder() to construct.
    private CoverList(GeneratedMessageV3.Builder<?> builder) {
      // Used by Builder.buildPartial. The superclass constructor takes the builder's unknown
      // fields, and buildPartial assigns proto_ itself once this returns.
      super(builder);
    }
    /**
     * Starts with the shared empty list so the getters never see null. It is used for
     * DEFAULT_INSTANCE and as the first step of the parsing constructor.
     */
    private CoverList() {
      proto_ = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads fields until tag 0, which marks the end of input, or until the unknown-field handler
     * signals a stop. A tag is (fieldNumber << 3) | wireType, so field 1 with the length-delimited
     * wire type 2 arrives as 10. Every other tag goes into unknownFields and is written back out
     * by writeTo.
     */
    private CoverList(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // The registry is passed on to the nested Cover parsing, so a null registry is rejected
      // before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 records whether proto_ has been swapped from the shared empty list to a fresh
      // ArrayList during this parse.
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
              // Keeps unrecognised fields so they survive a parse-and-write round trip. A false
              // return from the handler ends the loop.
              if (!parseUnknownFieldProto3(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The list is allocated only for the first Cover element. Each later tag 10 appends
              // to the same list, so repeated occurrences add up instead of replacing each other.
              if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                proto_ = new ArrayList<CoverProto.Cover>();
                mutable_bitField0_ |= 0x00000001;
              }
              // readMessage reads a length prefix, then parses exactly that many bytes as one
              // Cover with Cover's own parser.
              proto_.add(
                  input.readMessage(CoverProto.Cover.parser(), extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so Builder.mergeFrom can still merge what was read
        // before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other IOException from the stream is wrapped, so callers of parsePartialFrom see
        // only InvalidProtocolBufferException, which again carries the partial message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even an unfinished message hands out an
        // unmodifiable list. When no element was read, the shared empty list stays in place.
        if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
          proto_ = Collections.unmodifiableList(proto_);
        }
        // Unknown fields are frozen here in finally for the same reason, and
        // makeExtensionsImmutable then runs the superclass's finishing step.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // This descriptor is set by the outer class's static block: message type index 0 of the
      // file.
      return CoverProto.getCoverListDescriptor();
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the table's field names to this class's and
      // Builder's methods on first use. Reflective accessors such as getField and setField need
      // that binding.
      return CoverProto.getCoverListFieldAccessorTable()
          .ensureFieldAccessorsInitialized(
              CoverList.class, CoverList.Builder.class);
    }

    /**
     * Matches the number in tag 10 and in writeMessage(1, ...).
     */
    public static final int PROTO_FIELD_NUMBER = 1;
    /**
     * Holds either the shared empty list or a list that was frozen by the parsing constructor or
     * by Builder.buildPartial. The getters below return it directly, without copying.
     */
    private List<CoverProto.Cover> proto_;
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    public List<CoverProto.Cover> getProtoList() {
      return proto_;
    }
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    public List<? extends CoverProto.CoverOrBuilder>
        getProtoOrBuilderList() {
      return proto_;
    }
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    public int getProtoCount() {
      // Counts elements in the stored list; zero for the default instance.
      return proto_.size();
    }
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    public CoverProto.Cover getProto(int index) {
      // An index outside 0 to getProtoCount()-1 throws IndexOutOfBoundsException from List.get.
      return proto_.get(index);
    }
    /**
     * <code>repeated .Cover proto = 1;</code>
     */
    public CoverProto.CoverOrBuilder getProtoOrBuilder(
        int index) {
      // Elements are Cover messages, which also satisfy CoverOrBuilder, so the same list element
      // is returned.
      return proto_.get(index);
    }

    /**
     * -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // This type has no required fields, so the first call caches 1 and every call returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each element is written as field 1 with a length prefix, in list order. An empty list
      // writes nothing for this field.
      for (int i = 0; i < proto_.size(); i++) {
        output.writeMessage(1, proto_.get(i));
      }
      // Unknown fields kept from parsing come last, so fields this type does not declare are
      // passed through unchanged.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize holds -1 until the first computation. The list does not change after
      // construction, so the cached total stays valid.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < proto_.size(); i++) {
        // computeMessageSize counts the tag byte, the length varint and the nested Cover's own
        // size. Example: a Cover that serializes to 20 bytes costs 1 + 1 + 20 = 22 bytes here.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, proto_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Identity shortcut. A non-CoverList argument falls through to the superclass comparison.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof CoverList)) {
        return super.equals(obj);
      }
      CoverList other = (CoverList) obj;

      boolean result = true;
      // List equality compares elements pairwise with Cover.equals, so both order and length
      // matter.
      result = result && getProtoList()
          .equals(other.getProtoList());
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // 0 marks "not computed yet"; a hash that really comes out as 0 is just recomputed on each
      // call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Seeded from the descriptor so different message types with matching contents hash apart.
      // The field number and the list are mixed in only when the list is non-empty, so an empty
      // list hashes like an absent field.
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

    public static CoverList parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Each byte-based overload hands the data to PARSER. PARSER also checks isInitialized, and
      // for this type that check always passes.
      return PARSER.parseFrom(data);
    }
    public static CoverList parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CoverList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static CoverList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CoverList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static CoverList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CoverList parseFrom(InputStream input)
        throws IOException {
      // The InputStream and CodedInputStream forms go through parseWithIOException, which rethrows
      // the stream's own IOException instead of wrapping it.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static CoverList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static CoverList parseDelimitedFrom(InputStream input)
        throws IOException {
      // The delimited form first reads a varint length and then parses only that many bytes, so
      // several messages can sit back to back on one stream. It returns null if the stream is
      // already at its end.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static CoverList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static CoverList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static CoverList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Starts from DEFAULT_INSTANCE.toBuilder(), which returns a blank Builder.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CoverList prototype) {
      // Same as a blank builder followed by mergeFrom(prototype), so the prototype's list and
      // unknown fields are copied in.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance has nothing to copy, so it skips the merge.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      // Used when this message sits inside another message's builder; the parent learns of changes
      // through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code CoverList}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        CoverListOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return CoverProto.getCoverListDescriptor();
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CoverProto.getCoverListFieldAccessorTable()
            .ensureFieldAccessorsInitialized(
                CoverList.class, CoverList.Builder.class);
      }

      // Construct using CoverProto.CoverList.newBuilder()
      public Builder() {
        maybeForceBuilderInitialization();
      }

      public Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Under the library's alwaysUseFieldBuilders flag, this switches to nested-builder mode at
       * once. Otherwise the plain list is used until a nested builder is requested.
       */
      public final void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          getProtoFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        // Resets the list in whichever mode is active. Plain mode drops back to the shared empty
        // list and clears the ownership bit, while nested-builder mode asks the field builder to
        // empty itself.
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
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return CoverProto.getCoverListDescriptor();
      }

      @Override
      public CoverList getDefaultInstanceForType() {
        return CoverList.getDefaultInstance();
      }

      @Override
      public CoverList build() {
        // build adds only the isInitialized check on top of buildPartial. That check always
        // returns true here, so the two give the same result.
        CoverList result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public CoverList buildPartial() {
        CoverList result = new CoverList(this);
        int from_bitField0_ = bitField0_;
        // In plain mode the builder's list is frozen and handed over, and the ownership bit is
        // cleared. A later edit on this builder then copies the list first instead of changing the
        // built message.
        if (protoBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            proto_ = Collections.unmodifiableList(proto_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.proto_ = proto_;
        } else {
          // In nested-builder mode the field builder makes the list from its current messages and
          // child builders.
          result.proto_ = protoBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        // Returns the superclass copy under this builder's own type. The overrides that follow
        // only narrow the return type of the reflective setters in the same way.
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // Uses the typed merge for a CoverList argument, and the descriptor-driven superclass
        // merge for any other message type.
        if (other instanceof CoverList) {
          return mergeFrom((CoverList)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Appends the other message's elements after this builder's own and merges its unknown
       * fields. Merging the default instance changes nothing and returns at once.
       */
      public Builder mergeFrom(CoverList other) {
        if (other == CoverList.getDefaultInstance()) return this;
        if (protoBuilder_ == null) {
          if (!other.proto_.isEmpty()) {
            // When this list is empty, the other message's frozen list is shared rather than
            // copied, and the ownership bit is cleared so the next edit copies it. Example:
            // merging a 3-element list into an empty builder keeps a reference, and a following
            // addProto makes a private 4-element ArrayList.
            if (proto_.isEmpty()) {
              proto_ = other.proto_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              // Otherwise the list is first made private to this builder, then extended in place.
              ensureProtoIsMutable();
              proto_.addAll(other.proto_);
            }
            onChanged();
          }
        } else {
          if (!other.proto_.isEmpty()) {
            // An empty nested builder is discarded and replaced by the shared list, so no child
            // builder is made for each element. It is recreated straight away only when
            // alwaysUseFieldBuilders forces it.
            if (protoBuilder_.isEmpty()) {
              protoBuilder_.dispose();
              protoBuilder_ = null;
              proto_ = other.proto_;
              bitField0_ = (bitField0_ & ~0x00000001);
              protoBuilder_ =
                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders
                   ? getProtoFieldBuilder() : null;
            } else {
              protoBuilder_.addAllMessages(other.proto_);
            }
          }
        }
        // Unknown fields are merged as well, so undeclared fields from both sides end up in the
        // builder.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // There are no required fields, so a builder is complete in every state.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses a whole CoverList and merges it in. Elements already in the builder stay, and the
        // parsed ones are appended after them.
        CoverList parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error, the partial message from the exception is still merged in the
          // finally block before the unwrapped exception propagates. The builder therefore keeps
          // every element read before the failure.
          parsedMessage = (CoverList) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bit 0x1 set means proto_ is an ArrayList owned by this builder and may be changed in
       * place. Clear means it may be shared with a built or merged message and has to be copied
       * first.
       */
      public int bitField0_;

      /**
       * Used only while protoBuilder_ is null; getProtoFieldBuilder sets it to null once
       * nested-builder mode takes over.
       */
      public List<CoverProto.Cover> proto_ =
        Collections.emptyList();
      /**
       * Copy-on-write step called before every in-place change in plain mode. The copy happens at
       * most once until the ownership bit is cleared again.
       */
      public final void ensureProtoIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          proto_ = new ArrayList<CoverProto.Cover>(proto_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Null until nested builders are needed. Once it is set, every accessor below reads and
       * writes through it instead of proto_.
       */
      public RepeatedFieldBuilderV3<
          CoverProto.Cover, CoverProto.Cover.Builder, CoverProto.CoverOrBuilder> protoBuilder_;

      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public List<CoverProto.Cover> getProtoList() {
        if (protoBuilder_ == null) {
          // Plain mode wraps the list, so callers can change the builder's state only through its
          // own methods.
          return Collections.unmodifiableList(proto_);
        } else {
          return protoBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public int getProtoCount() {
        if (protoBuilder_ == null) {
          return proto_.size();
        } else {
          return protoBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public CoverProto.Cover getProto(int index) {
        if (protoBuilder_ == null) {
          return proto_.get(index);
        } else {
          return protoBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder setProto(
          int index, CoverProto.Cover value) {
        if (protoBuilder_ == null) {
          // A null value is refused with a NullPointerException before the list is touched. Nested
          // mode hands the value to the field builder as it is.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureProtoIsMutable();
          // set throws IndexOutOfBoundsException for an index outside the current list. The list
          // has already been copied by then, but its contents are unchanged.
          proto_.set(index, value);
          onChanged();
        } else {
          protoBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder setProto(
          int index, CoverProto.Cover.Builder builderForValue) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          // The Cover.Builder is built at call time, so later changes to that builder do not reach
          // this list.
          proto_.set(index, builderForValue.build());
          onChanged();
        } else {
          protoBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder addProto(CoverProto.Cover value) {
        if (protoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureProtoIsMutable();
          // Appends at the end. The two-argument forms below insert at an index and shift later
          // elements right.
          proto_.add(value);
          onChanged();
        } else {
          protoBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder addProto(
          int index, CoverProto.Cover value) {
        if (protoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureProtoIsMutable();
          // An index from 0 to the current size is accepted; the size itself means append.
          proto_.add(index, value);
          onChanged();
        } else {
          protoBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder addProto(
          CoverProto.Cover.Builder builderForValue) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          proto_.add(builderForValue.build());
          onChanged();
        } else {
          protoBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder addProto(
          int index, CoverProto.Cover.Builder builderForValue) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          proto_.add(index, builderForValue.build());
          onChanged();
        } else {
          protoBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder addAllProto(
          Iterable<? extends CoverProto.Cover> values) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          // Adds each value in iteration order after the existing elements, rejecting null
          // elements with a NullPointerException.
          AbstractMessageLite.Builder.addAll(
              values, proto_);
          onChanged();
        } else {
          protoBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder clearProto() {
        if (protoBuilder_ == null) {
          // Drops back to the shared empty list instead of clearing in place, because the current
          // list may be shared with a built message.
          proto_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          protoBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public Builder removeProto(int index) {
        if (protoBuilder_ == null) {
          ensureProtoIsMutable();
          // remove shifts later elements left. An out-of-range index throws after the list has
          // already been made private.
          proto_.remove(index);
          onChanged();
        } else {
          protoBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public CoverProto.Cover.Builder getProtoBuilder(
          int index) {
        // Asking for an element builder forces the switch to nested-builder mode, even if the
        // caller only reads. The returned builder edits this list's element in place.
        return getProtoFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public CoverProto.CoverOrBuilder getProtoOrBuilder(
          int index) {
        if (protoBuilder_ == null) {
          // Plain mode returns the stored message. Nested mode returns the live child builder if
          // one exists for that index, and otherwise the message.
          return proto_.get(index);  } else {
          return protoBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public List<? extends CoverProto.CoverOrBuilder>
           getProtoOrBuilderList() {
        if (protoBuilder_ != null) {
          return protoBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(proto_);
        }
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public CoverProto.Cover.Builder addProtoBuilder() {
        // Appends a blank Cover and returns its builder. Edits to that builder show up in this
        // list, because the field builder keeps the child.
        return getProtoFieldBuilder().addBuilder(
            CoverProto.Cover.getDefaultInstance());
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public CoverProto.Cover.Builder addProtoBuilder(
          int index) {
        return getProtoFieldBuilder().addBuilder(
            index, CoverProto.Cover.getDefaultInstance());
      }
      /**
       * <code>repeated .Cover proto = 1;</code>
       */
      public List<CoverProto.Cover.Builder>
           getProtoBuilderList() {
        // Also forces nested-builder mode, giving every element its own child builder.
        return getProtoFieldBuilder().getBuilderList();
      }
      public final RepeatedFieldBuilderV3<
          CoverProto.Cover, CoverProto.Cover.Builder, CoverProto.CoverOrBuilder>
          getProtoFieldBuilder() {
        // The field builder takes over the current list, together with whether this builder owns
        // it, so it knows when it must copy. proto_ is then nulled so no stale second copy of the
        // list remains.
        if (protoBuilder_ == null) {
          protoBuilder_ = new RepeatedFieldBuilderV3<
              CoverProto.Cover, CoverProto.Cover.Builder, CoverProto.CoverOrBuilder>(
                  proto_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          proto_ = null;
        }
        return protoBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Delegates to the superclass's proto3 setter for unknown fields.
        return super.setUnknownFieldsProto3(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Blank message returned by getDefaultInstance and used as the starting point of newBuilder.
     * The static initializer creates it, with proto_ as the shared empty list.
     */
    private static final CoverList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CoverList();
    }

    public static CoverList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<CoverList>
        PARSER = new AbstractParser<CoverList>() {
      @Override
      public CoverList parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new CoverList(input, extensionRegistry);
      }
    };

    public static Parser<CoverList> parser() {
      return PARSER;
    }

    @Override
    public Parser<CoverList> getParserForType() {
      return PARSER;
    }

    @Override
    public CoverList getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view of Cover, shared by the message and its Builder. Each string field has a String
   * getter and a Bytes getter that returns its UTF-8 encoding.
   */
  public interface CoverOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>string uniqueId = 1;</code>
     */
    String getUniqueId();
    /**
     * <code>string uniqueId = 1;</code>
     */
    ByteString
        getUniqueIdBytes();

    /**
     * <code>int64 createdAt = 2;</code>
     */
    long getCreatedAt();

    /**
     * <code>int64 updatedAt = 3;</code>
     */
    long getUpdatedAt();

    /**
     * <code>string title = 4;</code>
     */
    String getTitle();
    /**
     * <code>string title = 4;</code>
     */
    ByteString
        getTitleBytes();

    /**
     * <code>string titleResName = 5;</code>
     */
    String getTitleResName();
    /**
     * <code>string titleResName = 5;</code>
     */
    ByteString
        getTitleResNameBytes();

    /**
     * <code>int32 orientation = 6;</code>
     */
    int getOrientation();

    /**
     * <code>string sizeFormat = 7;</code>
     */
    String getSizeFormat();
    /**
     * <code>string sizeFormat = 7;</code>
     */
    ByteString
        getSizeFormatBytes();

    /**
     * <code>string resourceList = 8;</code>
     */
    String getResourceList();
    /**
     * <code>string resourceList = 8;</code>
     */
    ByteString
        getResourceListBytes();

    /**
     * <code>string categoryId = 9;</code>
     */
    String getCategoryId();
    /**
     * <code>string categoryId = 9;</code>
     */
    ByteString
        getCategoryIdBytes();

    /**
     * <code>string contentPageId = 10;</code>
     */
    String getContentPageId();
    /**
     * <code>string contentPageId = 10;</code>
     */
    ByteString
        getContentPageIdBytes();

    /**
     * <code>float orderIndex = 11;</code>
     */
    float getOrderIndex();

    /**
     * <code>int32 source = 12;</code>
     */
    int getSource();

    /**
     * <code>int32 status = 13;</code>
     */
    int getStatus();
  }
  /**
   * Protobuf type {@code Cover}
   */
  public  static final class Cover extends
      GeneratedMessageV3 implements
      CoverOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Cover.newBuilder() to construct.
    private Cover(GeneratedMessageV3.Builder<?> builder) {
      // The superclass takes the builder's unknown fields; buildPartial assigns each declared
      // field after this returns.
      super(builder);
    }
    /**
     * Sets every field to its proto3 default of empty string, 0 or 0F. An unset field reads back
     * as that default, since there is no separate presence flag.
     */
    private Cover() {
      uniqueId_ = "";
      createdAt_ = 0L;
      updatedAt_ = 0L;
      title_ = "";
      titleResName_ = "";
      orientation_ = 0;
      sizeFormat_ = "";
      resourceList_ = "";
      categoryId_ = "";
      contentPageId_ = "";
      orderIndex_ = 0F;
      source_ = 0;
      status_ = 0;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until 0 or until the unknown-field handler stops. A tag is (field << 3) |
     * wireType. The varint fields 2, 3, 6, 12 and 13 arrive as 16, 24, 48, 96 and 104. Strings use
     * wire type 2, so title (field 4) is 4*8+2 = 34. The 32-bit float orderIndex (field 11) uses
     * type 5, giving 93.
     */
    private Cover(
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
              // readStringRequireUtf8 throws on invalid UTF-8, so a parsed string field holds a
              // valid, already decoded String.
              String s = input.readStringRequireUtf8();

              uniqueId_ = s;
              break;
            }
            case 16: {

              // A field that appears twice in the input is overwritten, so the last occurrence
              // wins.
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

              titleResName_ = s;
              break;
            }
            case 48: {

              // int32 is read as a varint; a negative value was encoded over ten bytes and is
              // truncated back to int here.
              orientation_ = input.readInt32();
              break;
            }
            case 58: {
              String s = input.readStringRequireUtf8();

              sizeFormat_ = s;
              break;
            }
            case 66: {
              String s = input.readStringRequireUtf8();

              resourceList_ = s;
              break;
            }
            case 74: {
              String s = input.readStringRequireUtf8();

              categoryId_ = s;
              break;
            }
            case 82: {
              String s = input.readStringRequireUtf8();

              contentPageId_ = s;
              break;
            }
            case 93: {

              // Read as four little-endian bytes, not as a varint.
              orderIndex_ = input.readFloat();
              break;
            }
            case 96: {

              source_ = input.readInt32();
              break;
            }
            case 104: {

              status_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly read Cover so Builder.mergeFrom can keep the fields parsed so far.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Frozen in finally, so an unfinished message still carries its unknown fields.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return CoverProto.getCoverDescriptor();
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CoverProto.getCoverFieldAccessorTable()
          .ensureFieldAccessorsInitialized(
              Cover.class, Cover.Builder.class);
    }

    public static final int UNIQUEID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Each getter converts to the form it needs and stores
     * that form back, so repeated calls to the same getter do the conversion only once. volatile
     * makes the stored form visible to other threads reading the message.
     */
    private volatile Object uniqueId_;
    /**
     * <code>string uniqueId = 1;</code>
     */
    public String getUniqueId() {
      Object ref = uniqueId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        // Decodes and caches. A parsed Cover already holds a String, so this path serves values
        // stored as bytes, such as those set through setUniqueIdBytes.
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        uniqueId_ = s;
        return s;
      }
    }
    /**
     * <code>string uniqueId = 1;</code>
     */
    public ByteString
        getUniqueIdBytes() {
      Object ref = uniqueId_;
      if (ref instanceof String) {
        // Encodes to UTF-8 and caches the ByteString in place of the String. A later getUniqueId
        // call therefore decodes again.
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        uniqueId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int CREATEDAT_FIELD_NUMBER = 2;
    private long createdAt_;
    /**
     * <code>int64 createdAt = 2;</code>
     */
    public long getCreatedAt() {
      // Proto3 int64 with no presence: 0 means both "unset" and "zero".
      return createdAt_;
    }

    public static final int UPDATEDAT_FIELD_NUMBER = 3;
    private long updatedAt_;
    /**
     * <code>int64 updatedAt = 3;</code>
     */
    public long getUpdatedAt() {
      return updatedAt_;
    }

    public static final int TITLE_FIELD_NUMBER = 4;
    /**
     * Same String-or-ByteString caching as uniqueId_.
     */
    private volatile Object title_;
    /**
     * <code>string title = 4;</code>
     */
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
    /**
     * <code>string title = 4;</code>
     */
    public ByteString
        getTitleBytes() {
      Object ref = title_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        title_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int TITLERESNAME_FIELD_NUMBER = 5;
    /**
     * Same caching scheme; the stored form flips with whichever getter ran last.
     */
    private volatile Object titleResName_;
    /**
     * <code>string titleResName = 5;</code>
     */
    public String getTitleResName() {
      Object ref = titleResName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        titleResName_ = s;
        return s;
      }
    }
    /**
     * <code>string titleResName = 5;</code>
     */
    public ByteString
        getTitleResNameBytes() {
      Object ref = titleResName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        titleResName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ORIENTATION_FIELD_NUMBER = 6;
    /**
     * Plain int; any value, negative included, is kept as given.
     */
    private int orientation_;
    /**
     * <code>int32 orientation = 6;</code>
     */
    public int getOrientation() {
      return orientation_;
    }

    public static final int SIZEFORMAT_FIELD_NUMBER = 7;
    private volatile Object sizeFormat_;
    /**
     * <code>string sizeFormat = 7;</code>
     */
    public String getSizeFormat() {
      Object ref = sizeFormat_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sizeFormat_ = s;
        return s;
      }
    }
    /**
     * <code>string sizeFormat = 7;</code>
     */
    public ByteString
        getSizeFormatBytes() {
      Object ref = sizeFormat_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sizeFormat_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int RESOURCELIST_FIELD_NUMBER = 8;
    /**
     * Same String-or-ByteString caching as the other string fields.
     */
    private volatile Object resourceList_;
    /**
     * <code>string resourceList = 8;</code>
     */
    public String getResourceList() {
      Object ref = resourceList_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        resourceList_ = s;
        return s;
      }
    }
    /**
     * <code>string resourceList = 8;</code>
     */
    public ByteString
        getResourceListBytes() {
      Object ref = resourceList_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        resourceList_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int CATEGORYID_FIELD_NUMBER = 9;
    private volatile Object categoryId_;
    /**
     * <code>string categoryId = 9;</code>
     */
    public String getCategoryId() {
      Object ref = categoryId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        categoryId_ = s;
        return s;
      }
    }
    /**
     * <code>string categoryId = 9;</code>
     */
    public ByteString
        getCategoryIdBytes() {
      Object ref = categoryId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        categoryId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int CONTENTPAGEID_FIELD_NUMBER = 10;
    private volatile Object contentPageId_;
    /**
     * <code>string contentPageId = 10;</code>
     */
    public String getContentPageId() {
      Object ref = contentPageId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        contentPageId_ = s;
        return s;
      }
    }
    /**
     * <code>string contentPageId = 10;</code>
     */
    public ByteString
        getContentPageIdBytes() {
      Object ref = contentPageId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        contentPageId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ORDERINDEX_FIELD_NUMBER = 11;
    /**
     * Stored as a float; a NaN value is kept and written, since NaN != 0F.
     */
    private float orderIndex_;
    /**
     * <code>float orderIndex = 11;</code>
     */
    public float getOrderIndex() {
      return orderIndex_;
    }

    public static final int SOURCE_FIELD_NUMBER = 12;
    private int source_;
    /**
     * <code>int32 source = 12;</code>
     */
    public int getSource() {
      return source_;
    }

    public static final int STATUS_FIELD_NUMBER = 13;
    private int status_;
    /**
     * <code>int32 status = 13;</code>
     */
    public int getStatus() {
      return status_;
    }

    /**
     * -1 unknown, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No required fields, so this settles on 1 and returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Proto3 rule: a field at its default (empty string, 0 or 0F) is not written, and the
      // reader's defaults restore the same value. getUniqueIdBytes also leaves the ByteString
      // cached in the field, so writeString then writes those bytes without encoding again.
      if (!getUniqueIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, uniqueId_);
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
      if (!getTitleResNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, titleResName_);
      }
      // An orientation of 0 is omitted, and a reader gets 0 back from the default.
      if (orientation_ != 0) {
        output.writeInt32(6, orientation_);
      }
      if (!getSizeFormatBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, sizeFormat_);
      }
      if (!getResourceListBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 8, resourceList_);
      }
      if (!getCategoryIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 9, categoryId_);
      }
      if (!getContentPageIdBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 10, contentPageId_);
      }
      if (orderIndex_ != 0F) {
        output.writeFloat(11, orderIndex_);
      }
      if (source_ != 0) {
        output.writeInt32(12, source_);
      }
      if (status_ != 0) {
        output.writeInt32(13, status_);
      }
      // Declared fields are written in field-number order, then the unknown fields.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Cached after the first call; -1 means not yet computed.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each branch mirrors a write in writeTo with the same condition, so the total matches the
      // bytes written; change both together. Example: a uniqueId of 5 ASCII characters costs 1 tag
      // byte + 1 length byte + 5 = 7.
      if (!getUniqueIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, uniqueId_);
      }
      if (createdAt_ != 0L) {
        // int64 is a varint. Example: createdAt 1 costs 1 tag byte + 1 value byte = 2, while a
        // negative value takes 10 value bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(2, createdAt_);
      }
      if (updatedAt_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, updatedAt_);
      }
      if (!getTitleBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(4, title_);
      }
      if (!getTitleResNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, titleResName_);
      }
      if (orientation_ != 0) {
        // int32 is also a varint, and a negative value is sign-extended to 64 bits, costing 10
        // bytes plus the tag.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, orientation_);
      }
      if (!getSizeFormatBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, sizeFormat_);
      }
      if (!getResourceListBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(8, resourceList_);
      }
      if (!getCategoryIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(9, categoryId_);
      }
      if (!getContentPageIdBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(10, contentPageId_);
      }
      if (orderIndex_ != 0F) {
        // A float always takes 4 bytes plus a 1-byte tag, 5 in all.
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(11, orderIndex_);
      }
      if (source_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(12, source_);
      }
      if (status_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(13, status_);
      }
      // Unknown fields add their own byte count, matching what writeTo emits for them.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // A non-Cover argument falls through to the superclass comparison.
      if (!(obj instanceof Cover)) {
        return super.equals(obj);
      }
      Cover other = (Cover) obj;

      boolean result = true;
      // String fields compare through the getters, so a String and a ByteString holding the same
      // text count as equal.
      result = result && getUniqueId()
          .equals(other.getUniqueId());
      result = result && (getCreatedAt()
          == other.getCreatedAt());
      result = result && (getUpdatedAt()
          == other.getUpdatedAt());
      result = result && getTitle()
          .equals(other.getTitle());
      result = result && getTitleResName()
          .equals(other.getTitleResName());
      result = result && (getOrientation()
          == other.getOrientation());
      result = result && getSizeFormat()
          .equals(other.getSizeFormat());
      result = result && getResourceList()
          .equals(other.getResourceList());
      result = result && getCategoryId()
          .equals(other.getCategoryId());
      result = result && getContentPageId()
          .equals(other.getContentPageId());
      // Compares bit patterns rather than using ==, so NaN equals NaN and 0.0F differs from -0.0F.
      // This keeps equals consistent with hashCode, which uses the same bits.
      result = result && (
          Float.floatToIntBits(getOrderIndex())
          == Float.floatToIntBits(
              other.getOrderIndex()));
      result = result && (getSource()
          == other.getSource());
      result = result && (getStatus()
          == other.getStatus());
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // 0 marks "not computed yet", and the hash is stored on first use.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // Unlike in CoverList, every field is mixed in whatever its value: 37 times the running hash
      // plus the field number, then 53 times that plus the value's hash.
      hash = (37 * hash) + UNIQUEID_FIELD_NUMBER;
      hash = (53 * hash) + getUniqueId().hashCode();
      hash = (37 * hash) + CREATEDAT_FIELD_NUMBER;
      // Internal.hashLong folds the 64-bit value into an int by XOR-ing its high and low halves.
      hash = (53 * hash) + Internal.hashLong(
          getCreatedAt());
      hash = (37 * hash) + UPDATEDAT_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getUpdatedAt());
      hash = (37 * hash) + TITLE_FIELD_NUMBER;
      hash = (53 * hash) + getTitle().hashCode();
      hash = (37 * hash) + TITLERESNAME_FIELD_NUMBER;
      hash = (53 * hash) + getTitleResName().hashCode();
      hash = (37 * hash) + ORIENTATION_FIELD_NUMBER;
      hash = (53 * hash) + getOrientation();
      hash = (37 * hash) + SIZEFORMAT_FIELD_NUMBER;
      hash = (53 * hash) + getSizeFormat().hashCode();
      hash = (37 * hash) + RESOURCELIST_FIELD_NUMBER;
      hash = (53 * hash) + getResourceList().hashCode();
      hash = (37 * hash) + CATEGORYID_FIELD_NUMBER;
      hash = (53 * hash) + getCategoryId().hashCode();
      hash = (37 * hash) + CONTENTPAGEID_FIELD_NUMBER;
      hash = (53 * hash) + getContentPageId().hashCode();
      hash = (37 * hash) + ORDERINDEX_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getOrderIndex());
      hash = (37 * hash) + SOURCE_FIELD_NUMBER;
      hash = (53 * hash) + getSource();
      hash = (37 * hash) + STATUS_FIELD_NUMBER;
      hash = (53 * hash) + getStatus();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static Cover parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Byte-based overloads go through PARSER, which throws InvalidProtocolBufferException on
      // malformed input.
      return PARSER.parseFrom(data);
    }
    public static Cover parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Cover parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Cover parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Cover parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Cover parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Cover parseFrom(InputStream input)
        throws IOException {
      // Stream-based overloads rethrow the stream's own IOException through parseWithIOException.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Cover parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Cover parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length first, then only that many bytes; it returns null when the stream is
      // already at its end.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static Cover parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Cover parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static Cover parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // A blank Builder whose fields hold the proto3 defaults.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Cover prototype) {
      // Copies only the prototype's non-default fields, plus its unknown fields, into a blank
      // builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance has no content, so a plain new Builder is enough.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      // The parent builder is notified through onChanged whenever this builder changes.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code Cover}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        CoverOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return CoverProto.getCoverDescriptor();
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CoverProto.getCoverFieldAccessorTable()
            .ensureFieldAccessorsInitialized(
                Cover.class, Cover.Builder.class);
      }

      // Construct using CoverProto.Cover.newBuilder()
      public Builder() {
        maybeForceBuilderInitialization();
      }

      public Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Cover has no message-typed fields, so there are no nested builders to create.
       */
      public final void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // Resets every field to the same defaults as the message's no-argument constructor;
        // super.clear() also empties the unknown fields.
        super.clear();
        uniqueId_ = "";

        createdAt_ = 0L;

        updatedAt_ = 0L;

        title_ = "";

        titleResName_ = "";

        orientation_ = 0;

        sizeFormat_ = "";

        resourceList_ = "";

        categoryId_ = "";

        contentPageId_ = "";

        orderIndex_ = 0F;

        source_ = 0;

        status_ = 0;

        return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return CoverProto.getCoverDescriptor();
      }

      @Override
      public Cover getDefaultInstanceForType() {
        return Cover.getDefaultInstance();
      }

      @Override
      public Cover build() {
        // isInitialized always returns true here, so build equals buildPartial.
        Cover result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Cover buildPartial() {
        Cover result = new Cover(this);
        // Copies each field into a new Cover. String fields move over in whatever form, String or
        // ByteString, the builder currently holds, so no encoding happens here.
        result.uniqueId_ = uniqueId_;
        result.createdAt_ = createdAt_;
        result.updatedAt_ = updatedAt_;
        result.title_ = title_;
        result.titleResName_ = titleResName_;
        result.orientation_ = orientation_;
        result.sizeFormat_ = sizeFormat_;
        result.resourceList_ = resourceList_;
        result.categoryId_ = categoryId_;
        result.contentPageId_ = contentPageId_;
        result.orderIndex_ = orderIndex_;
        result.source_ = source_;
        result.status_ = status_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return (Builder) super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return (Builder) super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, Object value) {
        return (Builder) super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // Typed merge for a Cover argument, and descriptor-driven merge for any other message
        // type.
        if (other instanceof Cover) {
          return mergeFrom((Cover)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies only the fields of other that differ from the default, so an empty string or a zero
       * in other never overwrites a value already in this builder. Example: merging a Cover with
       * title "A" and status 0 into a builder with status 2 gives title "A" and status 2.
       */
      public Builder mergeFrom(Cover other) {
        if (other == Cover.getDefaultInstance()) return this;
        if (!other.getUniqueId().isEmpty()) {
          // Takes the raw field object; the isEmpty check above has already decoded it, so it is a
          // String by now.
          uniqueId_ = other.uniqueId_;
          onChanged();
        }
        if (other.getCreatedAt() != 0L) {
          // Scalar fields go through their setters, which also call onChanged.
          setCreatedAt(other.getCreatedAt());
        }
        if (other.getUpdatedAt() != 0L) {
          setUpdatedAt(other.getUpdatedAt());
        }
        if (!other.getTitle().isEmpty()) {
          title_ = other.title_;
          onChanged();
        }
        if (!other.getTitleResName().isEmpty()) {
          titleResName_ = other.titleResName_;
          onChanged();
        }
        if (other.getOrientation() != 0) {
          setOrientation(other.getOrientation());
        }
        if (!other.getSizeFormat().isEmpty()) {
          sizeFormat_ = other.sizeFormat_;
          onChanged();
        }
        if (!other.getResourceList().isEmpty()) {
          resourceList_ = other.resourceList_;
          onChanged();
        }
        if (!other.getCategoryId().isEmpty()) {
          categoryId_ = other.categoryId_;
          onChanged();
        }
        if (!other.getContentPageId().isEmpty()) {
          contentPageId_ = other.contentPageId_;
          onChanged();
        }
        if (other.getOrderIndex() != 0F) {
          // A NaN orderIndex is copied too, because NaN != 0F.
          setOrderIndex(other.getOrderIndex());
        }
        if (other.getSource() != 0) {
          setSource(other.getSource());
        }
        if (other.getStatus() != 0) {
          setStatus(other.getStatus());
        }
        // Unknown fields are merged as well, then a final onChanged notifies any parent.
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
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Cover parsedMessage = null;
        try {
          // Parses a whole Cover and merges it in, so fields the input leaves unset keep their
          // current builder values.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On error, the partial Cover is still merged in the finally block before the unwrapped
          // exception propagates.
          parsedMessage = (Cover) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Starts as the empty string; setUniqueIdBytes may store a ByteString instead, which
       * getUniqueId decodes when asked.
       */
      public Object uniqueId_ = "";
      /**
       * <code>string uniqueId = 1;</code>
       */
      public String getUniqueId() {
        Object ref = uniqueId_;
        // Decodes a ByteString once and stores the String back for later calls.
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          uniqueId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string uniqueId = 1;</code>
       */
      public ByteString
          getUniqueIdBytes() {
        Object ref = uniqueId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          // Caches the encoded form, replacing the String in the field.
          uniqueId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string uniqueId = 1;</code>
       */
      public Builder setUniqueId(
          String value) {
        // A null value is rejected with a NullPointerException before the field changes.
        if (value == null) {
    throw new NullPointerException();
  }
  
        uniqueId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string uniqueId = 1;</code>
       */
      public Builder clearUniqueId() {
        
        // Resets to the default instance's value, the empty string, not to null.
        uniqueId_ = getDefaultInstance().getUniqueId();
        onChanged();
        return this;
      }
      /**
       * <code>string uniqueId = 1;</code>
       */
      public Builder setUniqueIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8, so
  // the getters and writeTo can decode them later.
  checkByteStringIsUtf8(value);
        
        uniqueId_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts at 0L; a value of 0 cannot be told apart from "unset" once written, since writeTo
       * skips it.
       */
      public long createdAt_ ;
      /**
       * <code>int64 createdAt = 2;</code>
       */
      public long getCreatedAt() {
        return createdAt_;
      }
      /**
       * <code>int64 createdAt = 2;</code>
       */
      public Builder setCreatedAt(long value) {
        
        // Accepts any long; onChanged notifies a parent builder, if any, of the change.
        createdAt_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 createdAt = 2;</code>
       */
      public Builder clearCreatedAt() {
        
        // 0L is the proto3 default, so a cleared createdAt is left out of the output.
        createdAt_ = 0L;
        onChanged();
        return this;
      }

      public long updatedAt_ ;
      /**
       * <code>int64 updatedAt = 3;</code>
       */
      public long getUpdatedAt() {
        return updatedAt_;
      }
      /**
       * <code>int64 updatedAt = 3;</code>
       */
      public Builder setUpdatedAt(long value) {
        
        // Like createdAt, any long is accepted and 0 is left out on write.
        updatedAt_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int64 updatedAt = 3;</code>
       */
      public Builder clearUpdatedAt() {
        
        updatedAt_ = 0L;
        onChanged();
        return this;
      }

      public Object title_ = "";
      /**
       * <code>string title = 4;</code>
       */
      public String getTitle() {
        Object ref = title_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          title_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string title = 4;</code>
       */
      public ByteString
          getTitleBytes() {
        Object ref = title_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          title_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string title = 4;</code>
       */
      public Builder setTitle(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Stores the String as given; it is encoded only when bytes are needed.
        title_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string title = 4;</code>
       */
      public Builder clearTitle() {
        
        // Resets to the empty string taken from the default instance.
        title_ = getDefaultInstance().getTitle();
        onChanged();
        return this;
      }
      /**
       * <code>string title = 4;</code>
       */
      public Builder setTitleBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as setUniqueIdBytes, done before the field is replaced.
  checkByteStringIsUtf8(value);
        
        title_ = value;
        onChanged();
        return this;
      }

      public Object titleResName_ = "";
      /**
       * <code>string titleResName = 5;</code>
       */
      public String getTitleResName() {
        Object ref = titleResName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          titleResName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string titleResName = 5;</code>
       */
      public ByteString
          getTitleResNameBytes() {
        Object ref = titleResName_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          titleResName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string titleResName = 5;</code>
       */
      public Builder setTitleResName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Stored as given; an empty string here is the same as clearing the field.
        titleResName_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string titleResName = 5;</code>
       */
      public Builder clearTitleResName() {
        
        titleResName_ = getDefaultInstance().getTitleResName();
        onChanged();
        return this;
      }
      /**
       * <code>string titleResName = 5;</code>
       */
      public Builder setTitleResNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        titleResName_ = value;
        onChanged();
        return this;
      }

      public int orientation_ ;
      /**
       * <code>int32 orientation = 6;</code>
       */
      public int getOrientation() {
        return orientation_;
      }
      /**
       * <code>int32 orientation = 6;</code>
       */
      public Builder setOrientation(int value) {
        
        // Any int is accepted; negative values cost 10 varint bytes when written.
        orientation_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 orientation = 6;</code>
       */
      public Builder clearOrientation() {
        
        orientation_ = 0;
        onChanged();
        return this;
      }

      public Object sizeFormat_ = "";
      /**
       * <code>string sizeFormat = 7;</code>
       */
      public String getSizeFormat() {
        Object ref = sizeFormat_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          sizeFormat_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string sizeFormat = 7;</code>
       */
      public ByteString
          getSizeFormatBytes() {
        Object ref = sizeFormat_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          sizeFormat_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string sizeFormat = 7;</code>
       */
      public Builder setSizeFormat(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Stored as given; later conversion to bytes happens only when a Bytes getter or writeTo
        // needs it.
        sizeFormat_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string sizeFormat = 7;</code>
       */
      public Builder clearSizeFormat() {
        
        sizeFormat_ = getDefaultInstance().getSizeFormat();
        onChanged();
        return this;
      }
      /**
       * <code>string sizeFormat = 7;</code>
       */
      public Builder setSizeFormatBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        sizeFormat_ = value;
        onChanged();
        return this;
      }

      public Object resourceList_ = "";
      /**
       * <code>string resourceList = 8;</code>
       */
      public String getResourceList() {
        Object ref = resourceList_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          resourceList_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string resourceList = 8;</code>
       */
      public ByteString
          getResourceListBytes() {
        Object ref = resourceList_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          resourceList_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string resourceList = 8;</code>
       */
      public Builder setResourceList(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Stored as given; an empty value is not written and merges as "unset".
        resourceList_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string resourceList = 8;</code>
       */
      public Builder clearResourceList() {
        
        resourceList_ = getDefaultInstance().getResourceList();
        onChanged();
        return this;
      }
      /**
       * <code>string resourceList = 8;</code>
       */
      public Builder setResourceListBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        resourceList_ = value;
        onChanged();
        return this;
      }

      public Object categoryId_ = "";
      /**
       * <code>string categoryId = 9;</code>
       */
      public String getCategoryId() {
        Object ref = categoryId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          categoryId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string categoryId = 9;</code>
       */
      public ByteString
          getCategoryIdBytes() {
        Object ref = categoryId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          categoryId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string categoryId = 9;</code>
       */
      public Builder setCategoryId(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Stored as given; setting the empty string makes mergeFrom skip this field.
        categoryId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string categoryId = 9;</code>
       */
      public Builder clearCategoryId() {
        
        categoryId_ = getDefaultInstance().getCategoryId();
        onChanged();
        return this;
      }
      /**
       * <code>string categoryId = 9;</code>
       */
      public Builder setCategoryIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        categoryId_ = value;
        onChanged();
        return this;
      }

      public Object contentPageId_ = "";
      /**
       * <code>string contentPageId = 10;</code>
       */
      public String getContentPageId() {
        Object ref = contentPageId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          contentPageId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string contentPageId = 10;</code>
       */
      public ByteString
          getContentPageIdBytes() {
        Object ref = contentPageId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          contentPageId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string contentPageId = 10;</code>
       */
      public Builder setContentPageId(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Stored as given; the same empty-string rule applies as for the other string fields.
        contentPageId_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string contentPageId = 10;</code>
       */
      public Builder clearContentPageId() {
        
        contentPageId_ = getDefaultInstance().getContentPageId();
        onChanged();
        return this;
      }
      /**
       * <code>string contentPageId = 10;</code>
       */
      public Builder setContentPageIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        // Valid UTF-8 bytes are stored as a ByteString and decoded on the first getContentPageId
        // call.
        contentPageId_ = value;
        onChanged();
        return this;
      }

      public float orderIndex_ ;
      /**
       * <code>float orderIndex = 11;</code>
       */
      public float getOrderIndex() {
        return orderIndex_;
      }
      /**
       * <code>float orderIndex = 11;</code>
       */
      public Builder setOrderIndex(float value) {
        
        // Any float is accepted, NaN included; 0F is treated as unset when writing and merging.
        orderIndex_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>float orderIndex = 11;</code>
       */
      public Builder clearOrderIndex() {
        
        orderIndex_ = 0F;
        onChanged();
        return this;
      }

      public int source_ ;
      /**
       * <code>int32 source = 12;</code>
       */
      public int getSource() {
        return source_;
      }
      /**
       * <code>int32 source = 12;</code>
       */
      public Builder setSource(int value) {
        
        // Any int is accepted; 0 is treated as unset when writing and merging.
        source_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 source = 12;</code>
       */
      public Builder clearSource() {
        
        source_ = 0;
        onChanged();
        return this;
      }

      public int status_ ;
      /**
       * <code>int32 status = 13;</code>
       */
      public int getStatus() {
        return status_;
      }
      /**
       * <code>int32 status = 13;</code>
       */
      public Builder setStatus(int value) {
        
        // Any int is accepted; a status of 0 is neither written nor copied by mergeFrom.
        status_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>int32 status = 13;</code>
       */
      public Builder clearStatus() {
        
        status_ = 0;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Delegates to the superclass's proto3 setter for unknown fields.
        return super.setUnknownFieldsProto3(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

    }

    /**
     * Blank Cover returned by getDefaultInstance and used by newBuilder; every field holds its
     * default.
     */
    private static final Cover DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Cover();
    }

    public static Cover getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<Cover>
        PARSER = new AbstractParser<Cover>() {
      @Override
      public Cover parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new Cover(input, extensionRegistry);
      }
    };

    public static Parser<Cover> parser() {
      return PARSER;
    }

    @Override
    public Parser<Cover> getParserForType() {
      return PARSER;
    }

    @Override
    public Cover getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Set once in the outer static block: the file's message types at index 0 and 1, each paired
   * with a FieldAccessorTable.
   */
  public static final Descriptors.Descriptor
    coverListDescriptor;
  public static final
    GeneratedMessageV3.FieldAccessorTable
      coverListFieldAccessorTable;
  public static final Descriptors.Descriptor
    coverDescriptor;
  public static final
    GeneratedMessageV3.FieldAccessorTable
      coverFieldAccessorTable;

  public static Descriptors.Descriptor getCoverListDescriptor() {
    return coverListDescriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getCoverListFieldAccessorTable() {
    return coverListFieldAccessorTable;
  }

  public static Descriptors.Descriptor getCoverDescriptor() {
    return coverDescriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getCoverFieldAccessorTable() {
    return coverFieldAccessorTable;
  }

  // Stores the file descriptor built by the descriptor assigner.
  public static Descriptors.FileDescriptor assignDescriptor(
      Descriptors.FileDescriptor root) {
    // Stores root so getDescriptor() already returns it when the static block reads the message
    // types right after the build call.
    CoverProto.descriptor = root;
    return root;
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned once through assignDescriptor during the static block.
   */
  public static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor for both message types, passed as it is to
    // internalBuildGeneratedFileFrom; the Java escapes yield its raw bytes.
    String[] descriptorData = {
      "\n\020CoverProto.proto\"\"\n\tCoverList\022\025\n\005prot" +
      "o\030\001 \003(\0132\006.Cover\"\202\002\n\005Cover\022\020\n\010uniqueId\030\001" +
      " \001(\t\022\021\n\tcreatedAt\030\002 \001(\003\022\021\n\tupdatedAt\030\003 " +
      "\001(\003\022\r\n\005title\030\004 \001(\t\022\024\n\014titleResName\030\005 \001(\t" +
      "\022\023\n\013orientation\030\006 \001(\005\022\022\n\nsizeFormat\030\007 \001(" +
      "\t\022\024\n\014resourceList\030\010 \001(\t\022\022\n\ncategoryId\030\t " +
      "\001(\t\022\025\n\rcontentPageId\030\n \001(\t\022\022\n\norderIndex" +
      "\030\013 \001(\002\022\016\n\006source\030\014 \001(\005\022\016\n\006status\030\r \001(\005B" +
      "/\n-com.vallezo.android.sdk.replicator.note." +
      "protob\006proto3"
    };
    // Callback the library runs once the descriptor is built. It stores the root, and its null
    // return means there are no extensions to register.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            CoverProto.assignDescriptor(root);
            return null;
          }
        };
    // The empty dependency array means this file imports no other descriptors. This call must run
    // before the lookups below, which read the descriptor it assigns.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 must be CoverList and index 1 Cover, following the order of messages in the
    // serialized data.
    coverListDescriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is the stem of accessor method names, such as "Proto" for getProtoList and
    // addProto, and the names must follow the descriptor's field order.
    // ensureFieldAccessorsInitialized binds the methods later, on first use.
    coverListFieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        coverListDescriptor,
        new String[] { "Proto", });
    coverDescriptor =
      getDescriptor().getMessageTypes().get(1);
    // Thirteen names for thirteen fields, in field-number order, matching getUniqueId, setUniqueId
    // and the rest.
    coverFieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        coverDescriptor,
        new String[] { "UniqueId", "CreatedAt", "UpdatedAt", "Title", "TitleResName", "Orientation", "SizeFormat", "ResourceList", "CategoryId", "ContentPageId", "OrderIndex", "Source", "Status", });
  }

}

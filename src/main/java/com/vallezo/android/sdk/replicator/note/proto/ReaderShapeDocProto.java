/*
 * Defines two protocol buffer message types and the descriptor state they share. ShapeInfoProto is
 * a flat record of 32 scalar and string fields. ShapeInfoProtoList carries those records in
 * repeated field 1. Bytes enter through the static parseFrom overloads: each hands a
 * CodedInputStream to the type's PARSER, whose constructor reads wire tags in a loop and fills
 * fields. Bytes leave through writeTo and getSerializedSize, which skip every field still at its
 * default value. Messages are assembled through each type's Builder, and the outer static
 * initializer must run before any descriptor lookup, because it builds the file descriptor and the
 * field accessor tables that reflective calls on both types use.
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
import java.nio.ByteBuffer;

/**
 * Outer holder for both message classes and for the static descriptor fields they read. The static
 * block at the end of the class fills those fields when the class is first loaded, so a descriptor
 * getter reached from either message class forces that block to run first.
 */
public final class ReaderShapeDocProto {

    /**
     * The body is empty, so passing any registry adds nothing to it. This file's code reads no
     * extensions anywhere.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Widens the full registry to its lite supertype and hands it to the empty overload above.
     * Calling either overload therefore has no effect.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by ShapeInfoProtoList and its Builder. Code that only reads entries
     * can accept either object through this type without forcing a build.
     */
    public interface ShapeInfoProtoListOrBuilder extends
            // @@protoc_insertion_point(interface_extends:ShapeInfoProtoList)
            MessageOrBuilder {

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        java.util.List<ShapeInfoProto>
                getProtoList();

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        ShapeInfoProto getProto(int index);

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        int getProtoCount();

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        java.util.List<? extends ShapeInfoProtoOrBuilder>
                getProtoOrBuilderList();

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        ShapeInfoProtoOrBuilder getProtoOrBuilder(
                int index);
    }

    /**
     * Protobuf type {@code ShapeInfoProtoList}
     */
    public static final class ShapeInfoProtoList extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:ShapeInfoProtoList)
            ShapeInfoProtoListOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used only by Builder.buildPartial. The superclass constructor takes the builder's
         * unknown fields, and buildPartial assigns proto_ right after this returns.
         */
        private ShapeInfoProtoList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Starts with the shared immutable empty list. DEFAULT_INSTANCE keeps it, and the parsing
         * constructor keeps it too when the input holds no field 1 entries.
         */
        private ShapeInfoProtoList() {
            proto_ = java.util.Collections.emptyList();
        }

        /**
         * Holds fields whose tags matched no case during parsing, so writeTo can emit them again
         * unchanged.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Decodes one ShapeInfoProtoList from the stream until readTag reports end of input. Field
         * 1 entries are appended in wire order. Any other tag is stored as an unknown field. On
         * failure it throws with the partly filled message attached.
         */
        private ShapeInfoProtoList(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Chains to the no-arg constructor first, so proto_ begins as the immutable empty list
            // and stays that way when no field 1 tag arrives.
            this();
            // A null registry is rejected before any byte is read, so a partly consumed stream
            // never results from this check.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x1 records that proto_ has been swapped for a fresh ArrayList owned by this
            // parse. The first field 1 entry sets it, and the finally block reads it.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 once the input is exhausted, which ends the loop through
                    // case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tags that match no case are copied into unknownFields. A false return
                        // from parseUnknownFieldProto3 ends the loop instead of reading further.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
                        // A field 1 sent with any other wire type produces a different tag and
                        // falls to the default branch.
                        case 10: {
                            // Allocates a private ArrayList only on the first entry. Later entries
                            // reuse it, so an input with five entries allocates once.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                proto_ = new java.util.ArrayList<ShapeInfoProto>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // readMessage reads the varint length and then parses exactly that
                            // many bytes with the nested parser. Entries keep wire order, and
                            // duplicates are kept as separate elements.
                            proto_.add(
                                    input.readMessage(ShapeInfoProto.parser(), extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly built object to the exception. Builder.mergeFrom reads it
                // back through getUnfinishedMessage, so entries decoded before the error are not
                // lost.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other IOException is wrapped so every parse failure leaves as
                // InvalidProtocolBufferException, still carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike. The list is frozen before the object can
                // escape, including when it escapes through the exception.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = java.util.Collections.unmodifiableList(proto_);
                }
                // The collected unknown fields are fixed here, after the loop, so even a failed
                // parse exposes the unknown fields read so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the descriptor the outer static block took from index 0 of the file's message
         * types.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ReaderShapeDocProto.getShapeInfoProtoListDescriptor();
        }

        /**
         * ensureFieldAccessorsInitialized binds reflective accessors on first use, keyed by this
         * class and its Builder. Reflection-based setField and getField calls depend on it.
         */
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ReaderShapeDocProto.getShapeInfoProtoListFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            ShapeInfoProtoList.class, Builder.class);
        }

        /**
         * Wire field number of the repeated entries. hashCode mixes it in only when the list is
         * non-empty.
         */
        public static final int PROTO_FIELD_NUMBER = 1;
        /**
         * Always an immutable list: either the empty list or an unmodifiable wrapper set at the
         * end of parsing or in buildPartial. The getters below return it directly without copying.
         */
        private java.util.List<ShapeInfoProto> proto_;

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        @Override
        public java.util.List<ShapeInfoProto> getProtoList() {
            // Returns the stored list itself. It cannot be modified, so callers cannot change a
            // built message through it.
            return proto_;
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        @Override
        public java.util.List<? extends ShapeInfoProtoOrBuilder>
                getProtoOrBuilderList() {
            // Returns the same list object as getProtoList. The wider element type fits because
            // ShapeInfoProto implements ShapeInfoProtoOrBuilder.
            return proto_;
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        @Override
        public int getProtoCount() {
            return proto_.size();
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        @Override
        public ShapeInfoProto getProto(int index) {
            // Reads straight from the list, so an index outside 0 to getProtoCount() minus 1
            // throws IndexOutOfBoundsException.
            return proto_.get(index);
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        @Override
        public ShapeInfoProtoOrBuilder getProtoOrBuilder(
                int index) {
            return proto_.get(index);
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. Only
         * the value 1 is ever stored in this class.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * With no checks to run, the first call stores 1 and returns true, and every later call
         * returns the cached true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes each entry as field 1 in list order, each with its own tag and length prefix.
         * Unknown fields go last, so a parse followed by a write keeps unrecognised data.
         */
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
            // memoizedSize starts at -1, meaning not yet computed. After the first call the cached
            // sum is returned without walking the list again.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < proto_.size(); i++) {
                // computeMessageSize counts the tag, the length varint and the nested size. For
                // example, an entry with every field at default adds 2 bytes: one tag byte (10)
                // and one length byte (0).
                size += CodedOutputStream.computeMessageSize(1, proto_.get(i));
            }
            // Unknown fields add to the size exactly as writeTo emits them, so the cached total
            // matches the bytes written.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two lists are equal when their entries are equal pairwise in order, through List.equals
         * and ShapeInfoProto.equals, and their unknown fields match.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // An object of any other type is handed to the superclass comparison instead of being
            // rejected here.
            if (!(obj instanceof ShapeInfoProtoList)) {
                return super.equals(obj);
            }
            ShapeInfoProtoList other = (ShapeInfoProtoList) obj;

            boolean result = true;
            result = result && getProtoList()
                    .equals(other.getProtoList());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            // A stored 0 means not yet computed. A hash that happens to equal 0 is therefore
            // recomputed on every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Seeds with 41 and mixes in the descriptor's hash, so messages of different types
            // with similar contents are less likely to collide.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // An empty list adds nothing beyond the descriptor and the unknown fields. A non-empty
            // list mixes in field number 1 and then the list's own hash.
            if (getProtoCount() > 0) {
                hash = (37 * hash) + PROTO_FIELD_NUMBER;
                hash = (53 * hash) + getProtoList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The in-memory overloads call PARSER directly. Malformed bytes, including invalid UTF-8
         * in an entry's string field, throw InvalidProtocolBufferException.
         */
        public static ShapeInfoProtoList parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProtoList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProtoList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProtoList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProtoList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProtoList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * parseWithIOException unwraps failures caused by the stream itself, so a read error
         * leaves as the underlying IOException rather than wrapped.
         */
        public static ShapeInfoProtoList parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes. This lets several
         * messages be written back to back in one stream.
         */
        public static ShapeInfoProtoList parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Same path as the InputStream overloads, but the caller's CodedInputStream and its
         * current position are used directly.
         */
        public static ShapeInfoProtoList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            // Returns a fresh builder, with no link to this instance's contents.
            return newBuilder();
        }

        public static Builder newBuilder() {
            // toBuilder on DEFAULT_INSTANCE returns a new empty Builder without a merge step.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ShapeInfoProtoList prototype) {
            // Starts from an empty builder and merges the prototype in. An empty builder adopts
            // the prototype's list by reference until the first edit copies it.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy, so it skips mergeFrom. Any other instance
            // is merged into a new Builder.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            // The parent passed here is told about changes, which lets this builder serve as a
            // nested builder inside a containing one.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code ShapeInfoProtoList}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:ShapeInfoProtoList)
                ShapeInfoProtoListOrBuilder {
            /**
             * Same descriptor as the message class, exposed on Builder for reflective code that
             * holds only the builder type.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ReaderShapeDocProto.getShapeInfoProtoListDescriptor();
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ReaderShapeDocProto.getShapeInfoProtoListFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                ShapeInfoProtoList.class, Builder.class);
            }

            // Construct using com.vallezo.android.sdk.replicator.note.proto.ReaderShapeDocProto.ShapeInfoProtoList.newBuilder()
            public Builder() {
                // Builders made directly also go through the field-builder check, matching
                // builders made with a parent.
                maybeForceBuilderInitialization();
            }

            public Builder(
                    BuilderParent parent) {
                // Stores the parent that onChanged notifies when this builder's contents change.
                super(parent);
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                // alwaysUseFieldBuilders is a library-wide flag. When it is set, the entries move
                // into a RepeatedFieldBuilderV3 immediately instead of on the first request for a
                // nested builder.
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getProtoFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                // The superclass clear resets the unknown fields. This method then resets the list
                // in whichever mode the builder is in.
                super.clear();
                if (protoBuilder_ == null) {
                    // In plain-list mode it drops back to the shared empty list and clears the
                    // ownership bit, so the next add allocates a new ArrayList.
                    proto_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    // In field-builder mode the field builder empties itself, and the builder
                    // stays in that mode.
                    protoBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ReaderShapeDocProto.getShapeInfoProtoListDescriptor();
            }

            @Override
            public ShapeInfoProtoList getDefaultInstanceForType() {
                return ShapeInfoProtoList.getDefaultInstance();
            }

            @Override
            public ShapeInfoProtoList build() {
                // isInitialized always returns true for this type, so build returns the same
                // object buildPartial produced and never throws the uninitialized error.
                ShapeInfoProtoList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ShapeInfoProtoList buildPartial() {
                // Creates the message and then hands it the builder's current entries. Either path
                // leaves result.proto_ immutable.
                ShapeInfoProtoList result = new ShapeInfoProtoList(this);
                int from_bitField0_ = bitField0_;
                if (protoBuilder_ == null) {
                    // If the builder owns a mutable list, it wraps that list unmodifiable and
                    // clears the bit. Builder and message now share one backing list, and the next
                    // builder edit copies it first through ensureProtoIsMutable. Example: add A,
                    // build, then add B; the message still holds [A] and the builder holds [A, B].
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        proto_ = java.util.Collections.unmodifiableList(proto_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    // With the bit clear, proto_ is already immutable (the empty list or a list
                    // adopted from another message), so it is shared as it is.
                    result.proto_ = proto_;
                } else {
                    // The field builder produces its own immutable list, including building any
                    // nested builders handed out earlier.
                    result.proto_ = protoBuilder_.build();
                }
                // Reports to the base class that a message has been produced from this builder's
                // current state.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                // The superclass clone copies the builder state. The cast only narrows the return
                // type so calls can be chained.
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // This override and the four after it go through the reflective accessor table and
                // only narrow the return type to Builder so calls can be chained.
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                // A message of this exact type takes the typed merge below. Any other Message is
                // merged reflectively field by field by the superclass.
                if (other instanceof ShapeInfoProtoList) {
                    return mergeFrom((ShapeInfoProtoList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends the other message's entries after this builder's own and merges its unknown
             * fields. Entries are never replaced or de-duplicated.
             */
            public Builder mergeFrom(ShapeInfoProtoList other) {
                // Merging the default instance changes nothing, so it returns early and skips
                // onChanged.
                if (other == ShapeInfoProtoList.getDefaultInstance()) {
                    return this;
                }
                if (protoBuilder_ == null) {
                    if (!other.proto_.isEmpty()) {
                        // When this builder has no entries, it adopts the other's immutable list
                        // by reference rather than copying it. The cleared bit makes any later
                        // edit copy it first, so the other message is never modified.
                        if (proto_.isEmpty()) {
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Builder already holds entries, so it makes sure it owns a mutable
                            // copy before appending. Example: [A] merged with [B, C] gives [A, B,
                            // C].
                            ensureProtoIsMutable();
                            proto_.addAll(other.proto_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.proto_.isEmpty()) {
                        // An empty field builder is thrown away and the other's list is adopted as
                        // in plain mode. A new field builder is created only when the global flag
                        // requires one.
                        if (protoBuilder_.isEmpty()) {
                            protoBuilder_.dispose();
                            protoBuilder_ = null;
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            protoBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ? getProtoFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends copies of the other message's
                            // entries after its own.
                            protoBuilder_.addAllMessages(other.proto_);
                        }
                    }
                }
                // Unknown fields from both sides are combined, with the other's values merged into
                // this builder's set.
                this.mergeUnknownFields(other.unknownFields);
                // Runs even when the other list was empty, because its unknown fields may still
                // have changed this builder.
                onChanged();
                return this;
            }

            /**
             * No field on this type can make it invalid, so the builder reports true without
             * looking at its entries.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses a whole message from the stream and then merges it into this builder. The
                // finally block also merges a partial message recovered after a failure, so
                // entries decoded before the error stay in the builder.
                ShapeInfoProtoList parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ShapeInfoProtoList) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when one caused the failure. Otherwise
                    // the parse exception itself is thrown.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Bit 0x1 means proto_ is an ArrayList this builder created and may change in place.
             * When the bit is clear, proto_ may be shared and must be copied before any edit.
             */
            public int bitField0_;

            /**
             * Begins as the shared immutable empty list. It becomes null once getProtoFieldBuilder
             * moves the entries into protoBuilder_.
             */
            public java.util.List<ShapeInfoProto> proto_ =
                    java.util.Collections.emptyList();

            /**
             * Copy-on-write guard: if the list is not yet owned, it copies the current entries
             * into a new ArrayList and sets the bit. Every in-place edit in plain-list mode calls
             * this first.
             */
            public final void ensureProtoIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = new java.util.ArrayList<ShapeInfoProto>(proto_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Null in plain-list mode. Once set, every list operation goes through it and proto_
             * stays null. The only place it is dropped is in mergeFrom, when it is empty.
             */
            public RepeatedFieldBuilderV3<
                    ShapeInfoProto, ShapeInfoProto.Builder, ShapeInfoProtoOrBuilder> protoBuilder_;

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public java.util.List<ShapeInfoProto> getProtoList() {
                // In plain-list mode it returns a read-only view of the current list. Edits made
                // in place while the builder already owns the list show through that view.
                if (protoBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(proto_);
                } else {
                    return protoBuilder_.getMessageList();
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public int getProtoCount() {
                // Reads the count from whichever store is active, so it is correct in both modes.
                if (protoBuilder_ == null) {
                    return proto_.size();
                } else {
                    return protoBuilder_.getCount();
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProto getProto(int index) {
                // In field-builder mode it returns a built message, even if a nested builder was
                // handed out for that position.
                if (protoBuilder_ == null) {
                    return proto_.get(index);
                } else {
                    return protoBuilder_.getMessage(index);
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder setProto(
                    int index, ShapeInfoProto value) {
                // In plain-list mode null is rejected up front. An index outside the current range
                // throws from List.set after the list has been made mutable.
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

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder setProto(
                    int index, ShapeInfoProto.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    // The value builder is built at call time, so later changes to builderForValue
                    // do not reach this entry.
                    proto_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder addProto(ShapeInfoProto value) {
                // Appends to the end. In plain-list mode null is rejected before any copy of the
                // list is made.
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

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder addProto(
                    int index, ShapeInfoProto value) {
                // Inserts at index and shifts later entries right. An index equal to the count
                // appends, and a larger one throws.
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

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder addProto(
                    ShapeInfoProto.Builder builderForValue) {
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    // Stores a built snapshot. Changing the passed builder afterwards does not
                    // change the stored entry.
                    proto_.add(builderForValue.build());
                    onChanged();
                } else {
                    protoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder addProto(
                    int index, ShapeInfoProto.Builder builderForValue) {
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
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder addAllProto(
                    Iterable<? extends ShapeInfoProto> values) {
                // Makes the list mutable, then appends each element of values in iteration order
                // after the current entries.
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

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder clearProto() {
                // Drops back to the shared empty list and clears the ownership bit. No copy of the
                // old entries is kept.
                if (protoBuilder_ == null) {
                    proto_ = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    protoBuilder_.clear();
                }
                return this;
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public Builder removeProto(int index) {
                // Removes the entry at index and shifts later ones left. In plain-list mode this
                // may first copy a shared list so the removal never touches another message's
                // list.
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
                    proto_.remove(index);
                    onChanged();
                } else {
                    protoBuilder_.remove(index);
                }
                return this;
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProto.Builder getProtoBuilder(
                    int index) {
                // Forces field-builder mode permanently and returns a nested builder for that
                // entry. Edits to it appear in the next build.
                return getProtoFieldBuilder().getBuilder(index);
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProtoOrBuilder getProtoOrBuilder(
                    int index) {
                // Returns the stored message in plain mode. In field-builder mode it returns a
                // live nested builder if one was handed out for that entry.
                if (protoBuilder_ == null) {
                    return proto_.get(index);
                } else {
                    return protoBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public java.util.List<? extends ShapeInfoProtoOrBuilder>
                    getProtoOrBuilderList() {
                // Same choice of store as getProtoList, with elements typed as the shared read
                // interface.
                if (protoBuilder_ != null) {
                    return protoBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(proto_);
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProto.Builder addProtoBuilder() {
                // Switches to field-builder mode, appends a new entry from the default
                // ShapeInfoProto and returns its builder for editing.
                return getProtoFieldBuilder().addBuilder(
                        ShapeInfoProto.getDefaultInstance());
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProto.Builder addProtoBuilder(
                    int index) {
                // Like addProtoBuilder(), but inserts the new entry at index and shifts later
                // entries right.
                return getProtoFieldBuilder().addBuilder(
                        index, ShapeInfoProto.getDefaultInstance());
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public java.util.List<ShapeInfoProto.Builder>
                    getProtoBuilderList() {
                // Switches to field-builder mode and returns one builder for every entry.
                return getProtoFieldBuilder().getBuilderList();
            }

            public final RepeatedFieldBuilderV3<
                    ShapeInfoProto, ShapeInfoProto.Builder, ShapeInfoProtoOrBuilder>
            getProtoFieldBuilder() {
                // Creates the field builder lazily from the current entries. The ownership flag
                // tells it whether it may keep proto_ as is or must copy it before changing it.
                // The parent and clean state carry change notification. proto_ is then set to null
                // so nothing uses the stale plain list.
                if (protoBuilder_ == null) {
                    protoBuilder_ = new RepeatedFieldBuilderV3<
                            ShapeInfoProto, ShapeInfoProto.Builder, ShapeInfoProtoOrBuilder>(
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
                // Replaces the unknown fields through the proto3 variant of the superclass method.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Merges the given unknown fields into the builder's existing set.
                return super.mergeUnknownFields(unknownFields);
            }


            // @@protoc_insertion_point(builder_scope:ShapeInfoProtoList)
        }

        // @@protoc_insertion_point(class_scope:ShapeInfoProtoList)
        private static final ShapeInfoProtoList DEFAULT_INSTANCE;

        static {
            // A single empty instance built once when the class is loaded. toBuilder and mergeFrom
            // compare against it by identity to skip needless work.
            DEFAULT_INSTANCE = new ShapeInfoProtoList();
        }

        public static ShapeInfoProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The parser's parsePartialFrom only runs the parsing constructor. The parseFrom wrappers
         * inherited from AbstractParser sit on top of it and check isInitialized, which never
         * fails here.
         */
        private static final Parser<ShapeInfoProtoList>
                PARSER = new AbstractParser<ShapeInfoProtoList>() {
            @Override
            public ShapeInfoProtoList parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ShapeInfoProtoList(input, extensionRegistry);
            }
        };

        public static Parser<ShapeInfoProtoList> parser() {
            // Lets other code, such as the list parser's readMessage calls, reuse the same
            // stateless parser instance.
            return PARSER;
        }

        @Override
        public Parser<ShapeInfoProtoList> getParserForType() {
            return PARSER;
        }

        @Override
        public ShapeInfoProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read view shared by ShapeInfoProto and its Builder. Every string field has a String getter
     * and a ByteString getter, and which one is cheaper depends on the form the value is currently
     * held in.
     */
    public interface ShapeInfoProtoOrBuilder extends
            // @@protoc_insertion_point(interface_extends:ShapeInfoProto)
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
         * <code>string objectId = 2;</code>
         */
        String getObjectId();

        /**
         * <code>string objectId = 2;</code>
         */
        ByteString
        getObjectIdBytes();

        /**
         * <code>int64 createdAt = 3;</code>
         */
        long getCreatedAt();

        /**
         * <code>int64 updatedAt = 4;</code>
         */
        long getUpdatedAt();

        /**
         * <code>string subPageUniqueId = 5;</code>
         */
        String getSubPageUniqueId();

        /**
         * <code>string subPageUniqueId = 5;</code>
         */
        ByteString
        getSubPageUniqueIdBytes();

        /**
         * <code>string appId = 6;</code>
         */
        String getAppId();

        /**
         * <code>string appId = 6;</code>
         */
        ByteString
        getAppIdBytes();

        /**
         * <code>int32 pageOriginWidth = 7;</code>
         */
        int getPageOriginWidth();

        /**
         * <code>int32 pageOriginHeight = 8;</code>
         */
        int getPageOriginHeight();

        /**
         * <code>int32 color = 9;</code>
         */
        int getColor();

        /**
         * <code>int32 paintStyle = 10;</code>
         */
        int getPaintStyle();

        /**
         * <code>string createArgs = 11;</code>
         */
        String getCreateArgs();

        /**
         * <code>string createArgs = 11;</code>
         */
        ByteString
        getCreateArgsBytes();

        /**
         * <code>float thickness = 12;</code>
         */
        float getThickness();

        /**
         * <code>int32 zorder = 13;</code>
         */
        int getZorder();

        /**
         * <code>string boundingRect = 14;</code>
         */
        String getBoundingRect();

        /**
         * <code>string boundingRect = 14;</code>
         */
        ByteString
        getBoundingRectBytes();

        /**
         * <code>int32 shapeType = 15;</code>
         */
        int getShapeType();

        /**
         * <code>string extraAttributes = 16;</code>
         */
        String getExtraAttributes();

        /**
         * <code>string extraAttributes = 16;</code>
         */
        ByteString
        getExtraAttributesBytes();

        /**
         * <code>int32 bookPosition = 17;</code>
         */
        int getBookPosition();

        /**
         * <code>string anchor = 18;</code>
         */
        String getAnchor();

        /**
         * <code>string anchor = 18;</code>
         */
        ByteString
        getAnchorBytes();

        /**
         * <code>int32 scribbleType = 19;</code>
         */
        int getScribbleType();

        /**
         * <code>string matrixValues = 20;</code>
         */
        String getMatrixValues();

        /**
         * <code>string matrixValues = 20;</code>
         */
        ByteString
        getMatrixValuesBytes();

        /**
         * <code>string textStyle = 21;</code>
         */
        String getTextStyle();

        /**
         * <code>string textStyle = 21;</code>
         */
        ByteString
        getTextStyleBytes();

        /**
         * <code>string text = 22;</code>
         */
        String getText();

        /**
         * <code>string text = 22;</code>
         */
        ByteString
        getTextBytes();

        /**
         * <code>string position = 23;</code>
         */
        String getPosition();

        /**
         * <code>string position = 23;</code>
         */
        ByteString
        getPositionBytes();

        /**
         * <code>string lineStyle = 24;</code>
         */
        String getLineStyle();

        /**
         * <code>string lineStyle = 24;</code>
         */
        ByteString
        getLineStyleBytes();

        /**
         * <code>string revisionId = 25;</code>
         */
        String getRevisionId();

        /**
         * <code>string revisionId = 25;</code>
         */
        ByteString
        getRevisionIdBytes();

        /**
         * <code>string resource = 26;</code>
         */
        String getResource();

        /**
         * <code>string resource = 26;</code>
         */
        ByteString
        getResourceBytes();

        /**
         * <code>int32 status = 27;</code>
         */
        int getStatus();

        /**
         * <code>string infoRevisionId = 28;</code>
         */
        String getInfoRevisionId();

        /**
         * <code>string infoRevisionId = 28;</code>
         */
        ByteString
        getInfoRevisionIdBytes();

        /**
         * <code>int32 fillColor = 29;</code>
         */
        int getFillColor();

        /**
         * <code>string richText = 30;</code>
         */
        String getRichText();

        /**
         * <code>string richText = 30;</code>
         */
        ByteString
        getRichTextBytes();

        /**
         * <code>string pagePositionV2 = 31;</code>
         */
        String getPagePositionV2();

        /**
         * <code>string pagePositionV2 = 31;</code>
         */
        ByteString
        getPagePositionV2Bytes();

        /**
         * <code>string pageUniqueIdV2 = 32;</code>
         */
        String getPageUniqueIdV2();

        /**
         * <code>string pageUniqueIdV2 = 32;</code>
         */
        ByteString
        getPageUniqueIdV2Bytes();
    }

    /**
     * Protobuf type {@code ShapeInfoProto}
     */
    public static final class ShapeInfoProto extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:ShapeInfoProto)
            ShapeInfoProtoOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used only by Builder.buildPartial, which copies every field right after this returns.
         */
        private ShapeInfoProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets each of the 32 fields to its zero value. DEFAULT_INSTANCE keeps these values, and
         * every parse starts from them, so a field absent from the input reads as "" or 0.
         */
        private ShapeInfoProto() {
            uniqueId_ = "";
            objectId_ = "";
            createdAt_ = 0L;
            updatedAt_ = 0L;
            subPageUniqueId_ = "";
            appId_ = "";
            pageOriginWidth_ = 0;
            pageOriginHeight_ = 0;
            color_ = 0;
            paintStyle_ = 0;
            createArgs_ = "";
            thickness_ = 0F;
            zorder_ = 0;
            boundingRect_ = "";
            shapeType_ = 0;
            extraAttributes_ = "";
            bookPosition_ = 0;
            anchor_ = "";
            scribbleType_ = 0;
            matrixValues_ = "";
            textStyle_ = "";
            text_ = "";
            position_ = "";
            lineStyle_ = "";
            revisionId_ = "";
            resource_ = "";
            status_ = 0;
            infoRevisionId_ = "";
            fillColor_ = 0;
            richText_ = "";
            pagePositionV2_ = "";
            pageUniqueIdV2_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Decodes one ShapeInfoProto until the end of input. Each known tag overwrites its field,
         * so when a field appears twice the later value wins. Strings are checked as UTF-8 while
         * being read.
         */
        private ShapeInfoProto(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starting from the no-arg constructor guarantees every field absent from the input
            // keeps its zero value.
            this();
            // A null registry is rejected before the stream is touched.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A return value of 0 means the input is exhausted and ends the loop through
                    // case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed below lands here, including a known field number sent
                        // with an unexpected wire type. For example field 3 sent length-delimited
                        // has tag 26, which matches no case and is kept as an unknown field.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1, wire type 2: (1 << 3) | 2. readStringRequireUtf8
                        // throws on bytes that are not valid UTF-8, so the stored String is always
                        // a decoded value.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            uniqueId_ = s;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, the length-delimited objectId string.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            objectId_ = s;
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, a varint. readInt64 keeps the full 64-bit value,
                        // negative values included.
                        case 24: {

                            createdAt_ = input.readInt64();
                            break;
                        }
                        // Tag 32 = (4 << 3) | 0, the varint updatedAt.
                        case 32: {

                            updatedAt_ = input.readInt64();
                            break;
                        }
                        // Tag 42 = (5 << 3) | 2 = 40 + 2, the subPageUniqueId string.
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            subPageUniqueId_ = s;
                            break;
                        }
                        // Tag 50 = (6 << 3) | 2.
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            appId_ = s;
                            break;
                        }
                        // Tag 56 = (7 << 3) | 0. readInt32 takes the low 32 bits of the varint, so
                        // a negative value written as a ten-byte sign-extended varint decodes back
                        // to the same int.
                        case 56: {

                            pageOriginWidth_ = input.readInt32();
                            break;
                        }
                        // Tag 64 = (8 << 3) | 0.
                        case 64: {

                            pageOriginHeight_ = input.readInt32();
                            break;
                        }
                        // Tag 72 = (9 << 3) | 0, a plain varint. Colour values with the top bit
                        // set arrive here as negative ints.
                        case 72: {

                            color_ = input.readInt32();
                            break;
                        }
                        // Tag 80 = (10 << 3) | 0.
                        case 80: {

                            paintStyle_ = input.readInt32();
                            break;
                        }
                        // Tag 90 = (11 << 3) | 2.
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            createArgs_ = s;
                            break;
                        }
                        // Tag 101 = (12 << 3) | 5. Wire type 5 is a fixed 32-bit value, so
                        // readFloat consumes exactly four bytes.
                        case 101: {

                            thickness_ = input.readFloat();
                            break;
                        }
                        // Tag 104 = (13 << 3) | 0.
                        case 104: {

                            zorder_ = input.readInt32();
                            break;
                        }
                        // Tag 114 = (14 << 3) | 2, the last string tag below 128 and so the last
                        // one that fits in a single byte.
                        case 114: {
                            String s = input.readStringRequireUtf8();

                            boundingRect_ = s;
                            break;
                        }
                        // Tag 120 = (15 << 3) | 0.
                        case 120: {

                            shapeType_ = input.readInt32();
                            break;
                        }
                        // Tag 130 = (16 << 3) | 2. From field 16 on, the tag value is 128 or more
                        // and takes two varint bytes on the wire.
                        case 130: {
                            String s = input.readStringRequireUtf8();

                            extraAttributes_ = s;
                            break;
                        }
                        // Tag 136 = (17 << 3) | 0.
                        case 136: {

                            bookPosition_ = input.readInt32();
                            break;
                        }
                        // Tag 146 = (18 << 3) | 2.
                        case 146: {
                            String s = input.readStringRequireUtf8();

                            anchor_ = s;
                            break;
                        }
                        // Tag 152 = (19 << 3) | 0.
                        case 152: {

                            scribbleType_ = input.readInt32();
                            break;
                        }
                        // Tag 162 = (20 << 3) | 2.
                        case 162: {
                            String s = input.readStringRequireUtf8();

                            matrixValues_ = s;
                            break;
                        }
                        // Tag 170 = (21 << 3) | 2.
                        case 170: {
                            String s = input.readStringRequireUtf8();

                            textStyle_ = s;
                            break;
                        }
                        // Tag 178 = (22 << 3) | 2.
                        case 178: {
                            String s = input.readStringRequireUtf8();

                            text_ = s;
                            break;
                        }
                        // Tag 186 = (23 << 3) | 2.
                        case 186: {
                            String s = input.readStringRequireUtf8();

                            position_ = s;
                            break;
                        }
                        // Tag 194 = (24 << 3) | 2.
                        case 194: {
                            String s = input.readStringRequireUtf8();

                            lineStyle_ = s;
                            break;
                        }
                        // Tag 202 = (25 << 3) | 2.
                        case 202: {
                            String s = input.readStringRequireUtf8();

                            revisionId_ = s;
                            break;
                        }
                        // Tag 210 = (26 << 3) | 2.
                        case 210: {
                            String s = input.readStringRequireUtf8();

                            resource_ = s;
                            break;
                        }
                        // Tag 216 = (27 << 3) | 0.
                        case 216: {

                            status_ = input.readInt32();
                            break;
                        }
                        // Tag 226 = (28 << 3) | 2.
                        case 226: {
                            String s = input.readStringRequireUtf8();

                            infoRevisionId_ = s;
                            break;
                        }
                        // Tag 232 = (29 << 3) | 0.
                        case 232: {

                            fillColor_ = input.readInt32();
                            break;
                        }
                        // Tag 242 = (30 << 3) | 2.
                        case 242: {
                            String s = input.readStringRequireUtf8();

                            richText_ = s;
                            break;
                        }
                        // Tag 250 = (31 << 3) | 2.
                        case 250: {
                            String s = input.readStringRequireUtf8();

                            pagePositionV2_ = s;
                            break;
                        }
                        // Tag 258 = (32 << 3) | 2, the highest field number this type reads.
                        case 258: {
                            String s = input.readStringRequireUtf8();

                            pageUniqueIdV2_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled object travels with the exception, so Builder.mergeFrom can
                // keep the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit, so even a failed parse leaves a fixed set of unknown fields
                // on the partial message.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the descriptor the outer static block took from index 1 of the file's
            // message types.
            return ReaderShapeDocProto.getShapeInfoProtoDescriptor();
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds reflective accessors on first use, using the 32 camel-case names registered in
            // the outer static block.
            return ReaderShapeDocProto.getShapeInfoProtoFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            ShapeInfoProto.class, Builder.class);
        }

        /**
         * Each *_FIELD_NUMBER constant is the wire number of its field. hashCode mixes these
         * numbers in, while parsing and writing use literal tags and numbers.
         */
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. Each getter converts on demand and stores the
         * result back. The field is volatile so a converted value stored by one thread is fully
         * visible to another.
         */
        private volatile Object uniqueId_;

        /**
         * <code>string uniqueId = 1;</code>
         */
        @Override
        public String getUniqueId() {
            // Returns a String directly. A ByteString is decoded once and replaced by the String,
            // so repeated reads do not decode again. Two threads racing here each store an equal
            // String.
            Object ref = uniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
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
        @Override
        public ByteString
        getUniqueIdBytes() {
            // Encodes a String to UTF-8 once and caches the ByteString. Because writeTo and
            // getSerializedSize call this, the field usually holds bytes after serialization until
            // the next getUniqueId call turns it back into a String.
            Object ref = uniqueId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uniqueId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int OBJECTID_FIELD_NUMBER = 2;
        /**
         * Same String or ByteString caching as uniqueId_, in both directions.
         */
        private volatile Object objectId_;

        /**
         * <code>string objectId = 2;</code>
         */
        @Override
        public String getObjectId() {
            Object ref = objectId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                objectId_ = s;
                return s;
            }
        }

        /**
         * <code>string objectId = 2;</code>
         */
        @Override
        public ByteString
        getObjectIdBytes() {
            Object ref = objectId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                objectId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CREATEDAT_FIELD_NUMBER = 3;
        /**
         * Zero stands for unset. writeTo skips 0 and mergeFrom never copies it, so an explicit 0
         * cannot be told apart from an absent field.
         */
        private long createdAt_;

        /**
         * <code>int64 createdAt = 3;</code>
         */
        @Override
        public long getCreatedAt() {
            return createdAt_;
        }

        public static final int UPDATEDAT_FIELD_NUMBER = 4;
        private long updatedAt_;

        /**
         * <code>int64 updatedAt = 4;</code>
         */
        @Override
        public long getUpdatedAt() {
            return updatedAt_;
        }

        public static final int SUBPAGEUNIQUEID_FIELD_NUMBER = 5;
        /**
         * Holds the String or ByteString form, converted and cached by the two getters below.
         */
        private volatile Object subPageUniqueId_;

        /**
         * <code>string subPageUniqueId = 5;</code>
         */
        @Override
        public String getSubPageUniqueId() {
            Object ref = subPageUniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                subPageUniqueId_ = s;
                return s;
            }
        }

        /**
         * <code>string subPageUniqueId = 5;</code>
         */
        @Override
        public ByteString
        getSubPageUniqueIdBytes() {
            Object ref = subPageUniqueId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                subPageUniqueId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int APPID_FIELD_NUMBER = 6;
        /**
         * Holds the String or ByteString form. The value is read and written through the same
         * caching getters as the other string fields.
         */
        private volatile Object appId_;

        /**
         * <code>string appId = 6;</code>
         */
        @Override
        public String getAppId() {
            Object ref = appId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                appId_ = s;
                return s;
            }
        }

        /**
         * <code>string appId = 6;</code>
         */
        @Override
        public ByteString
        getAppIdBytes() {
            Object ref = appId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                appId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PAGEORIGINWIDTH_FIELD_NUMBER = 7;
        /**
         * Read as int32. Any value other than 0, negative ones included, is written out.
         */
        private int pageOriginWidth_;

        /**
         * <code>int32 pageOriginWidth = 7;</code>
         */
        @Override
        public int getPageOriginWidth() {
            return pageOriginWidth_;
        }

        public static final int PAGEORIGINHEIGHT_FIELD_NUMBER = 8;
        private int pageOriginHeight_;

        /**
         * <code>int32 pageOriginHeight = 8;</code>
         */
        @Override
        public int getPageOriginHeight() {
            return pageOriginHeight_;
        }

        public static final int COLOR_FIELD_NUMBER = 9;
        /**
         * Stored as a signed int, so colour values whose top bit is set read back as negative
         * numbers.
         */
        private int color_;

        /**
         * <code>int32 color = 9;</code>
         */
        @Override
        public int getColor() {
            return color_;
        }

        public static final int PAINTSTYLE_FIELD_NUMBER = 10;
        private int paintStyle_;

        /**
         * <code>int32 paintStyle = 10;</code>
         */
        @Override
        public int getPaintStyle() {
            return paintStyle_;
        }

        public static final int CREATEARGS_FIELD_NUMBER = 11;
        /**
         * Lazily converted between String and ByteString. The text is stored exactly as received,
         * with no parsing in this class.
         */
        private volatile Object createArgs_;

        /**
         * <code>string createArgs = 11;</code>
         */
        @Override
        public String getCreateArgs() {
            Object ref = createArgs_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                createArgs_ = s;
                return s;
            }
        }

        /**
         * <code>string createArgs = 11;</code>
         */
        @Override
        public ByteString
        getCreateArgsBytes() {
            Object ref = createArgs_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                createArgs_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int THICKNESS_FIELD_NUMBER = 12;
        /**
         * A 32-bit float sent as four fixed bytes. Zero means unset on the wire.
         */
        private float thickness_;

        /**
         * <code>float thickness = 12;</code>
         */
        @Override
        public float getThickness() {
            return thickness_;
        }

        public static final int ZORDER_FIELD_NUMBER = 13;
        /**
         * A signed int32 that defaults to 0. This class puts no range or uniqueness rule on it.
         */
        private int zorder_;

        /**
         * <code>int32 zorder = 13;</code>
         */
        @Override
        public int getZorder() {
            return zorder_;
        }

        public static final int BOUNDINGRECT_FIELD_NUMBER = 14;
        /**
         * Kept as text. Nothing in this class parses it into coordinates.
         */
        private volatile Object boundingRect_;

        /**
         * <code>string boundingRect = 14;</code>
         */
        @Override
        public String getBoundingRect() {
            Object ref = boundingRect_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                boundingRect_ = s;
                return s;
            }
        }

        /**
         * <code>string boundingRect = 14;</code>
         */
        @Override
        public ByteString
        getBoundingRectBytes() {
            Object ref = boundingRect_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                boundingRect_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int SHAPETYPE_FIELD_NUMBER = 15;
        /**
         * A plain int32 with no enum checks here, so any value survives parse and write unchanged.
         */
        private int shapeType_;

        /**
         * <code>int32 shapeType = 15;</code>
         */
        @Override
        public int getShapeType() {
            return shapeType_;
        }

        public static final int EXTRAATTRIBUTES_FIELD_NUMBER = 16;
        /**
         * Free-form text, stored as String or ByteString.
         */
        private volatile Object extraAttributes_;

        /**
         * <code>string extraAttributes = 16;</code>
         */
        @Override
        public String getExtraAttributes() {
            Object ref = extraAttributes_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                extraAttributes_ = s;
                return s;
            }
        }

        /**
         * <code>string extraAttributes = 16;</code>
         */
        @Override
        public ByteString
        getExtraAttributesBytes() {
            Object ref = extraAttributes_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                extraAttributes_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int BOOKPOSITION_FIELD_NUMBER = 17;
        private int bookPosition_;

        /**
         * <code>int32 bookPosition = 17;</code>
         */
        @Override
        public int getBookPosition() {
            return bookPosition_;
        }

        public static final int ANCHOR_FIELD_NUMBER = 18;
        /**
         * Lazily converted string, with the same caching as every other string field.
         */
        private volatile Object anchor_;

        /**
         * <code>string anchor = 18;</code>
         */
        @Override
        public String getAnchor() {
            Object ref = anchor_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                anchor_ = s;
                return s;
            }
        }

        /**
         * <code>string anchor = 18;</code>
         */
        @Override
        public ByteString
        getAnchorBytes() {
            Object ref = anchor_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                anchor_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int SCRIBBLETYPE_FIELD_NUMBER = 19;
        private int scribbleType_;

        /**
         * <code>int32 scribbleType = 19;</code>
         */
        @Override
        public int getScribbleType() {
            return scribbleType_;
        }

        public static final int MATRIXVALUES_FIELD_NUMBER = 20;
        /**
         * Kept as a single string. Nothing here parses it into numbers or checks its format.
         */
        private volatile Object matrixValues_;

        /**
         * <code>string matrixValues = 20;</code>
         */
        @Override
        public String getMatrixValues() {
            Object ref = matrixValues_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                matrixValues_ = s;
                return s;
            }
        }

        /**
         * <code>string matrixValues = 20;</code>
         */
        @Override
        public ByteString
        getMatrixValuesBytes() {
            Object ref = matrixValues_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                matrixValues_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TEXTSTYLE_FIELD_NUMBER = 21;
        private volatile Object textStyle_;

        /**
         * <code>string textStyle = 21;</code>
         */
        @Override
        public String getTextStyle() {
            Object ref = textStyle_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                textStyle_ = s;
                return s;
            }
        }

        /**
         * <code>string textStyle = 21;</code>
         */
        @Override
        public ByteString
        getTextStyleBytes() {
            Object ref = textStyle_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                textStyle_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TEXT_FIELD_NUMBER = 22;
        /**
         * Text content stored as a lazily converted string. An empty value is never written out.
         */
        private volatile Object text_;

        /**
         * <code>string text = 22;</code>
         */
        @Override
        public String getText() {
            Object ref = text_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                text_ = s;
                return s;
            }
        }

        /**
         * <code>string text = 22;</code>
         */
        @Override
        public ByteString
        getTextBytes() {
            Object ref = text_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                text_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int POSITION_FIELD_NUMBER = 23;
        private volatile Object position_;

        /**
         * <code>string position = 23;</code>
         */
        @Override
        public String getPosition() {
            Object ref = position_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                position_ = s;
                return s;
            }
        }

        /**
         * <code>string position = 23;</code>
         */
        @Override
        public ByteString
        getPositionBytes() {
            Object ref = position_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                position_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int LINESTYLE_FIELD_NUMBER = 24;
        private volatile Object lineStyle_;

        /**
         * <code>string lineStyle = 24;</code>
         */
        @Override
        public String getLineStyle() {
            Object ref = lineStyle_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                lineStyle_ = s;
                return s;
            }
        }

        /**
         * <code>string lineStyle = 24;</code>
         */
        @Override
        public ByteString
        getLineStyleBytes() {
            Object ref = lineStyle_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                lineStyle_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int REVISIONID_FIELD_NUMBER = 25;
        /**
         * Text held as String or ByteString. Equality and hashing use its decoded String form.
         */
        private volatile Object revisionId_;

        /**
         * <code>string revisionId = 25;</code>
         */
        @Override
        public String getRevisionId() {
            Object ref = revisionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                revisionId_ = s;
                return s;
            }
        }

        /**
         * <code>string revisionId = 25;</code>
         */
        @Override
        public ByteString
        getRevisionIdBytes() {
            Object ref = revisionId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                revisionId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int RESOURCE_FIELD_NUMBER = 26;
        private volatile Object resource_;

        /**
         * <code>string resource = 26;</code>
         */
        @Override
        public String getResource() {
            Object ref = resource_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                resource_ = s;
                return s;
            }
        }

        /**
         * <code>string resource = 26;</code>
         */
        @Override
        public ByteString
        getResourceBytes() {
            Object ref = resource_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                resource_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int STATUS_FIELD_NUMBER = 27;
        /**
         * A signed int32 whose default 0 is left out of the serialized form.
         */
        private int status_;

        /**
         * <code>int32 status = 27;</code>
         */
        @Override
        public int getStatus() {
            return status_;
        }

        public static final int INFOREVISIONID_FIELD_NUMBER = 28;
        private volatile Object infoRevisionId_;

        /**
         * <code>string infoRevisionId = 28;</code>
         */
        @Override
        public String getInfoRevisionId() {
            Object ref = infoRevisionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                infoRevisionId_ = s;
                return s;
            }
        }

        /**
         * <code>string infoRevisionId = 28;</code>
         */
        @Override
        public ByteString
        getInfoRevisionIdBytes() {
            Object ref = infoRevisionId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                infoRevisionId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int FILLCOLOR_FIELD_NUMBER = 29;
        /**
         * A signed int32, like color_, so values with the high bit set read back as negative.
         */
        private int fillColor_;

        /**
         * <code>int32 fillColor = 29;</code>
         */
        @Override
        public int getFillColor() {
            return fillColor_;
        }

        public static final int RICHTEXT_FIELD_NUMBER = 30;
        /**
         * Stored as-is, with no markup interpretation in this class.
         */
        private volatile Object richText_;

        /**
         * <code>string richText = 30;</code>
         */
        @Override
        public String getRichText() {
            Object ref = richText_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                richText_ = s;
                return s;
            }
        }

        /**
         * <code>string richText = 30;</code>
         */
        @Override
        public ByteString
        getRichTextBytes() {
            Object ref = richText_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                richText_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PAGEPOSITIONV2_FIELD_NUMBER = 31;
        private volatile Object pagePositionV2_;

        /**
         * <code>string pagePositionV2 = 31;</code>
         */
        @Override
        public String getPagePositionV2() {
            Object ref = pagePositionV2_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                pagePositionV2_ = s;
                return s;
            }
        }

        /**
         * <code>string pagePositionV2 = 31;</code>
         */
        @Override
        public ByteString
        getPagePositionV2Bytes() {
            Object ref = pagePositionV2_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                pagePositionV2_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int PAGEUNIQUEIDV2_FIELD_NUMBER = 32;
        /**
         * Field 32, the highest number in this type. Its tag 258 needs two varint bytes.
         */
        private volatile Object pageUniqueIdV2_;

        /**
         * <code>string pageUniqueIdV2 = 32;</code>
         */
        @Override
        public String getPageUniqueIdV2() {
            Object ref = pageUniqueIdV2_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                pageUniqueIdV2_ = s;
                return s;
            }
        }

        /**
         * <code>string pageUniqueIdV2 = 32;</code>
         */
        @Override
        public ByteString
        getPageUniqueIdV2Bytes() {
            Object ref = pageUniqueIdV2_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                pageUniqueIdV2_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same tri-state cache as in ShapeInfoProtoList. Only the value 1 is ever stored, so
         * isInitialized always ends up true.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending field-number order and skips each one still at its zero
         * value. Checking getXBytes().isEmpty() caches the encoded bytes, so writeString reuses
         * them instead of encoding the String a second time.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // An empty uniqueId costs nothing on the wire. For a value such as "abc", the tag 10,
            // a length byte of 3 and the three bytes are written.
            if (!getUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, uniqueId_);
            }
            if (!getObjectIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, objectId_);
            }
            // Only exactly 0 is skipped. A value of -1 is written as the tag plus a ten-byte
            // varint.
            if (createdAt_ != 0L) {
                output.writeInt64(3, createdAt_);
            }
            if (updatedAt_ != 0L) {
                output.writeInt64(4, updatedAt_);
            }
            if (!getSubPageUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, subPageUniqueId_);
            }
            if (!getAppIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, appId_);
            }
            if (pageOriginWidth_ != 0) {
                output.writeInt32(7, pageOriginWidth_);
            }
            if (pageOriginHeight_ != 0) {
                output.writeInt32(8, pageOriginHeight_);
            }
            if (color_ != 0) {
                output.writeInt32(9, color_);
            }
            if (paintStyle_ != 0) {
                output.writeInt32(10, paintStyle_);
            }
            if (!getCreateArgsBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, createArgs_);
            }
            // -0.0F compares equal to 0F here, so negative zero is not written. NaN compares
            // unequal and is written.
            if (thickness_ != 0F) {
                output.writeFloat(12, thickness_);
            }
            if (zorder_ != 0) {
                output.writeInt32(13, zorder_);
            }
            // Like the other string checks, this may leave boundingRect_ holding a ByteString
            // after the call.
            if (!getBoundingRectBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, boundingRect_);
            }
            if (shapeType_ != 0) {
                output.writeInt32(15, shapeType_);
            }
            // Field 16 and every later field get a two-byte tag, so a one-character value costs
            // four bytes.
            if (!getExtraAttributesBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, extraAttributes_);
            }
            if (bookPosition_ != 0) {
                output.writeInt32(17, bookPosition_);
            }
            if (!getAnchorBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, anchor_);
            }
            if (scribbleType_ != 0) {
                output.writeInt32(19, scribbleType_);
            }
            if (!getMatrixValuesBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 20, matrixValues_);
            }
            if (!getTextStyleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 21, textStyle_);
            }
            if (!getTextBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 22, text_);
            }
            if (!getPositionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 23, position_);
            }
            if (!getLineStyleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 24, lineStyle_);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 25, revisionId_);
            }
            if (!getResourceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 26, resource_);
            }
            if (status_ != 0) {
                output.writeInt32(27, status_);
            }
            if (!getInfoRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 28, infoRevisionId_);
            }
            if (fillColor_ != 0) {
                output.writeInt32(29, fillColor_);
            }
            if (!getRichTextBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 30, richText_);
            }
            if (!getPagePositionV2Bytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 31, pagePositionV2_);
            }
            if (!getPageUniqueIdV2Bytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 32, pageUniqueIdV2_);
            }
            // Unknown fields kept from parsing are written after all known fields.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached total once computed. -1 means not yet computed.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!getUniqueIdBytes().isEmpty()) {
                // computeStringSize adds the tag size, the length varint and the UTF-8 byte count.
                // Example: uniqueId "abc" gives 1 + 1 + 3 = 5 bytes.
                size += GeneratedMessageV3.computeStringSize(1, uniqueId_);
            }
            if (!getObjectIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, objectId_);
            }
            if (createdAt_ != 0L) {
                // A varint of value 1 costs 1 byte, so createdAt = 1 adds 2 bytes with the tag.
                // createdAt = -1 adds 1 + 10 = 11 bytes.
                size += CodedOutputStream
                        .computeInt64Size(3, createdAt_);
            }
            if (updatedAt_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(4, updatedAt_);
            }
            if (!getSubPageUniqueIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, subPageUniqueId_);
            }
            if (!getAppIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, appId_);
            }
            if (pageOriginWidth_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(7, pageOriginWidth_);
            }
            if (pageOriginHeight_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(8, pageOriginHeight_);
            }
            if (color_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(9, color_);
            }
            if (paintStyle_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(10, paintStyle_);
            }
            if (!getCreateArgsBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, createArgs_);
            }
            if (thickness_ != 0F) {
                // A float always adds 5 bytes when present: one tag byte and four fixed bytes.
                size += CodedOutputStream
                        .computeFloatSize(12, thickness_);
            }
            if (zorder_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(13, zorder_);
            }
            if (!getBoundingRectBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(14, boundingRect_);
            }
            if (shapeType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(15, shapeType_);
            }
            if (!getExtraAttributesBytes().isEmpty()) {
                // The tag for field 16 (130) is two bytes, so "x" adds 2 + 1 + 1 = 4 bytes.
                size += GeneratedMessageV3.computeStringSize(16, extraAttributes_);
            }
            if (bookPosition_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(17, bookPosition_);
            }
            if (!getAnchorBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(18, anchor_);
            }
            if (scribbleType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(19, scribbleType_);
            }
            if (!getMatrixValuesBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(20, matrixValues_);
            }
            if (!getTextStyleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(21, textStyle_);
            }
            if (!getTextBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(22, text_);
            }
            if (!getPositionBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(23, position_);
            }
            if (!getLineStyleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(24, lineStyle_);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(25, revisionId_);
            }
            if (!getResourceBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(26, resource_);
            }
            if (status_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(27, status_);
            }
            if (!getInfoRevisionIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(28, infoRevisionId_);
            }
            if (fillColor_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(29, fillColor_);
            }
            if (!getRichTextBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(30, richText_);
            }
            if (!getPagePositionV2Bytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(31, pagePositionV2_);
            }
            if (!getPageUniqueIdV2Bytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(32, pageUniqueIdV2_);
            }
            // Unknown fields are included so the total matches what writeTo emits.
            size += unknownFields.getSerializedSize();
            // Cached for the next call, since nothing in this class changes a field's encoded
            // length after construction.
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Compares all 32 fields in field-number order through the getters, which may turn
            // cached bytes back into Strings, and finally compares the unknown fields.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ShapeInfoProto)) {
                // Any other type is handed to the superclass comparison.
                return super.equals(obj);
            }
            ShapeInfoProto other = (ShapeInfoProto) obj;

            boolean result = true;
            result = result && getUniqueId()
                    .equals(other.getUniqueId());
            result = result && getObjectId()
                    .equals(other.getObjectId());
            result = result && (getCreatedAt()
                    == other.getCreatedAt());
            result = result && (getUpdatedAt()
                    == other.getUpdatedAt());
            result = result && getSubPageUniqueId()
                    .equals(other.getSubPageUniqueId());
            result = result && getAppId()
                    .equals(other.getAppId());
            result = result && (getPageOriginWidth()
                    == other.getPageOriginWidth());
            result = result && (getPageOriginHeight()
                    == other.getPageOriginHeight());
            result = result && (getColor()
                    == other.getColor());
            result = result && (getPaintStyle()
                    == other.getPaintStyle());
            result = result && getCreateArgs()
                    .equals(other.getCreateArgs());
            // floatToIntBits compares bit patterns, so NaN equals NaN while 0.0F and -0.0F are not
            // equal here.
            result = result && (
                    Float.floatToIntBits(getThickness())
                            == Float.floatToIntBits(
                            other.getThickness()));
            result = result && (getZorder()
                    == other.getZorder());
            result = result && getBoundingRect()
                    .equals(other.getBoundingRect());
            result = result && (getShapeType()
                    == other.getShapeType());
            result = result && getExtraAttributes()
                    .equals(other.getExtraAttributes());
            result = result && (getBookPosition()
                    == other.getBookPosition());
            result = result && getAnchor()
                    .equals(other.getAnchor());
            result = result && (getScribbleType()
                    == other.getScribbleType());
            result = result && getMatrixValues()
                    .equals(other.getMatrixValues());
            result = result && getTextStyle()
                    .equals(other.getTextStyle());
            result = result && getText()
                    .equals(other.getText());
            result = result && getPosition()
                    .equals(other.getPosition());
            result = result && getLineStyle()
                    .equals(other.getLineStyle());
            result = result && getRevisionId()
                    .equals(other.getRevisionId());
            result = result && getResource()
                    .equals(other.getResource());
            result = result && (getStatus()
                    == other.getStatus());
            result = result && getInfoRevisionId()
                    .equals(other.getInfoRevisionId());
            result = result && (getFillColor()
                    == other.getFillColor());
            result = result && getRichText()
                    .equals(other.getRichText());
            result = result && getPagePositionV2()
                    .equals(other.getPagePositionV2());
            result = result && getPageUniqueIdV2()
                    .equals(other.getPageUniqueIdV2());
            // Two messages with the same known fields but different unknown fields are not equal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            // Returns the cached hash. 0 means not yet computed, so a result of exactly 0 is
            // recomputed every time.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // For each field it mixes 37 * hash + field number and then 53 * hash + value. Unlike
            // the list type, every field is mixed in even at its default, so all 32 steps always
            // run.
            hash = (37 * hash) + UNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getUniqueId().hashCode();
            hash = (37 * hash) + OBJECTID_FIELD_NUMBER;
            hash = (53 * hash) + getObjectId().hashCode();
            hash = (37 * hash) + CREATEDAT_FIELD_NUMBER;
            // Internal.hashLong folds the 64-bit value into 32 bits by XOR-ing its high and low
            // halves.
            hash = (53 * hash) + Internal.hashLong(
                    getCreatedAt());
            hash = (37 * hash) + UPDATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getUpdatedAt());
            hash = (37 * hash) + SUBPAGEUNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getSubPageUniqueId().hashCode();
            hash = (37 * hash) + APPID_FIELD_NUMBER;
            hash = (53 * hash) + getAppId().hashCode();
            hash = (37 * hash) + PAGEORIGINWIDTH_FIELD_NUMBER;
            hash = (53 * hash) + getPageOriginWidth();
            hash = (37 * hash) + PAGEORIGINHEIGHT_FIELD_NUMBER;
            hash = (53 * hash) + getPageOriginHeight();
            hash = (37 * hash) + COLOR_FIELD_NUMBER;
            hash = (53 * hash) + getColor();
            hash = (37 * hash) + PAINTSTYLE_FIELD_NUMBER;
            hash = (53 * hash) + getPaintStyle();
            hash = (37 * hash) + CREATEARGS_FIELD_NUMBER;
            hash = (53 * hash) + getCreateArgs().hashCode();
            hash = (37 * hash) + THICKNESS_FIELD_NUMBER;
            // Uses the same bit pattern as equals, so messages equal under equals also get equal
            // hashes.
            hash = (53 * hash) + Float.floatToIntBits(
                    getThickness());
            hash = (37 * hash) + ZORDER_FIELD_NUMBER;
            hash = (53 * hash) + getZorder();
            hash = (37 * hash) + BOUNDINGRECT_FIELD_NUMBER;
            hash = (53 * hash) + getBoundingRect().hashCode();
            hash = (37 * hash) + SHAPETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getShapeType();
            hash = (37 * hash) + EXTRAATTRIBUTES_FIELD_NUMBER;
            hash = (53 * hash) + getExtraAttributes().hashCode();
            hash = (37 * hash) + BOOKPOSITION_FIELD_NUMBER;
            hash = (53 * hash) + getBookPosition();
            hash = (37 * hash) + ANCHOR_FIELD_NUMBER;
            hash = (53 * hash) + getAnchor().hashCode();
            hash = (37 * hash) + SCRIBBLETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getScribbleType();
            hash = (37 * hash) + MATRIXVALUES_FIELD_NUMBER;
            hash = (53 * hash) + getMatrixValues().hashCode();
            hash = (37 * hash) + TEXTSTYLE_FIELD_NUMBER;
            hash = (53 * hash) + getTextStyle().hashCode();
            hash = (37 * hash) + TEXT_FIELD_NUMBER;
            hash = (53 * hash) + getText().hashCode();
            hash = (37 * hash) + POSITION_FIELD_NUMBER;
            hash = (53 * hash) + getPosition().hashCode();
            hash = (37 * hash) + LINESTYLE_FIELD_NUMBER;
            hash = (53 * hash) + getLineStyle().hashCode();
            hash = (37 * hash) + REVISIONID_FIELD_NUMBER;
            hash = (53 * hash) + getRevisionId().hashCode();
            hash = (37 * hash) + RESOURCE_FIELD_NUMBER;
            hash = (53 * hash) + getResource().hashCode();
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + getStatus();
            hash = (37 * hash) + INFOREVISIONID_FIELD_NUMBER;
            hash = (53 * hash) + getInfoRevisionId().hashCode();
            hash = (37 * hash) + FILLCOLOR_FIELD_NUMBER;
            hash = (53 * hash) + getFillColor();
            hash = (37 * hash) + RICHTEXT_FIELD_NUMBER;
            hash = (53 * hash) + getRichText().hashCode();
            hash = (37 * hash) + PAGEPOSITIONV2_FIELD_NUMBER;
            hash = (53 * hash) + getPagePositionV2().hashCode();
            hash = (37 * hash) + PAGEUNIQUEIDV2_FIELD_NUMBER;
            hash = (53 * hash) + getPageUniqueIdV2().hashCode();
            // Unknown fields enter last with multiplier 29. The result is cached for later calls.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static ShapeInfoProto parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Parses a complete message from the buffer. Malformed bytes or invalid UTF-8 in any
            // string field throw InvalidProtocolBufferException.
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // Parses the whole array as one message. Trailing bytes are read as further fields,
            // not ignored.
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(java.io.InputStream input)
                throws IOException {
            // Failures from the stream itself leave as plain IOException. Format errors leave as
            // InvalidProtocolBufferException.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShapeInfoProto parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            // Reads a varint length prefix and then that many bytes, so records can be stored one
            // after another in a single stream.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from the caller's CodedInputStream starting at its current position.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseFrom(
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
            // Fresh empty builder, since toBuilder on DEFAULT_INSTANCE skips merging.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ShapeInfoProto prototype) {
            // Non-default fields of prototype are copied into an empty builder, along with its
            // unknown fields.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // Merging into a new Builder copies every non-default field of this message.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            // A builder with a parent notifies it through onChanged, which is what nesting inside
            // a containing builder relies on.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code ShapeInfoProto}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:ShapeInfoProto)
                ShapeInfoProtoOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ReaderShapeDocProto.getShapeInfoProtoDescriptor();
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ReaderShapeDocProto.getShapeInfoProtoFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                ShapeInfoProto.class, Builder.class);
            }

            // Construct using com.vallezo.android.sdk.replicator.note.proto.ReaderShapeDocProto.ShapeInfoProto.newBuilder()
            public Builder() {
                // The check below has an empty body, because this type has no message-typed fields
                // to move into nested builders.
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
                // The superclass clear resets the unknown fields. Each field is then set back to
                // the same zero value the private constructor uses.
                super.clear();
                uniqueId_ = "";

                objectId_ = "";

                createdAt_ = 0L;

                updatedAt_ = 0L;

                subPageUniqueId_ = "";

                appId_ = "";

                pageOriginWidth_ = 0;

                pageOriginHeight_ = 0;

                color_ = 0;

                paintStyle_ = 0;

                createArgs_ = "";

                thickness_ = 0F;

                zorder_ = 0;

                boundingRect_ = "";

                shapeType_ = 0;

                extraAttributes_ = "";

                bookPosition_ = 0;

                anchor_ = "";

                scribbleType_ = 0;

                matrixValues_ = "";

                textStyle_ = "";

                text_ = "";

                position_ = "";

                lineStyle_ = "";

                revisionId_ = "";

                resource_ = "";

                status_ = 0;

                infoRevisionId_ = "";

                fillColor_ = 0;

                richText_ = "";

                pagePositionV2_ = "";

                pageUniqueIdV2_ = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ReaderShapeDocProto.getShapeInfoProtoDescriptor();
            }

            @Override
            public ShapeInfoProto getDefaultInstanceForType() {
                return ShapeInfoProto.getDefaultInstance();
            }

            @Override
            public ShapeInfoProto build() {
                // isInitialized never fails for this type, so build behaves like buildPartial.
                ShapeInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ShapeInfoProto buildPartial() {
                // Copies every field into a new message. Later setter calls replace the builder's
                // own fields, so they never change the message returned here.
                ShapeInfoProto result = new ShapeInfoProto(this);
                result.uniqueId_ = uniqueId_;
                result.objectId_ = objectId_;
                result.createdAt_ = createdAt_;
                result.updatedAt_ = updatedAt_;
                result.subPageUniqueId_ = subPageUniqueId_;
                result.appId_ = appId_;
                result.pageOriginWidth_ = pageOriginWidth_;
                result.pageOriginHeight_ = pageOriginHeight_;
                result.color_ = color_;
                result.paintStyle_ = paintStyle_;
                result.createArgs_ = createArgs_;
                result.thickness_ = thickness_;
                result.zorder_ = zorder_;
                result.boundingRect_ = boundingRect_;
                result.shapeType_ = shapeType_;
                result.extraAttributes_ = extraAttributes_;
                result.bookPosition_ = bookPosition_;
                result.anchor_ = anchor_;
                result.scribbleType_ = scribbleType_;
                result.matrixValues_ = matrixValues_;
                result.textStyle_ = textStyle_;
                result.text_ = text_;
                result.position_ = position_;
                result.lineStyle_ = lineStyle_;
                result.revisionId_ = revisionId_;
                result.resource_ = resource_;
                result.status_ = status_;
                result.infoRevisionId_ = infoRevisionId_;
                result.fillColor_ = fillColor_;
                result.richText_ = richText_;
                result.pagePositionV2_ = pagePositionV2_;
                result.pageUniqueIdV2_ = pageUniqueIdV2_;
                // Reports to the base class that a message was built from the current state.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                // The reflective setters and clearers delegate to the superclass through the
                // accessor table and only narrow the return type to Builder.
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                // A message of this type takes the typed merge. Any other Message is merged
                // reflectively by the superclass.
                if (other instanceof ShapeInfoProto) {
                    return mergeFrom((ShapeInfoProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only the non-default values of other. Fields at 0 or "" in other leave this
             * builder's values alone. Example: builder color 5 merged with color 0 keeps 5, and
             * merged with color 7 becomes 7.
             */
            public Builder mergeFrom(ShapeInfoProto other) {
                // Nothing to copy from the default instance, so it returns without calling
                // onChanged.
                if (other == ShapeInfoProto.getDefaultInstance()) {
                    return this;
                }
                // The emptiness check goes through the getter, but the raw field is copied,
                // keeping whichever String or ByteString form other currently holds.
                if (!other.getUniqueId().isEmpty()) {
                    uniqueId_ = other.uniqueId_;
                    onChanged();
                }
                if (!other.getObjectId().isEmpty()) {
                    objectId_ = other.objectId_;
                    onChanged();
                }
                // Scalar fields go through their setters, each of which calls onChanged.
                if (other.getCreatedAt() != 0L) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0L) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (!other.getSubPageUniqueId().isEmpty()) {
                    subPageUniqueId_ = other.subPageUniqueId_;
                    onChanged();
                }
                if (!other.getAppId().isEmpty()) {
                    appId_ = other.appId_;
                    onChanged();
                }
                if (other.getPageOriginWidth() != 0) {
                    setPageOriginWidth(other.getPageOriginWidth());
                }
                if (other.getPageOriginHeight() != 0) {
                    setPageOriginHeight(other.getPageOriginHeight());
                }
                if (other.getColor() != 0) {
                    setColor(other.getColor());
                }
                if (other.getPaintStyle() != 0) {
                    setPaintStyle(other.getPaintStyle());
                }
                if (!other.getCreateArgs().isEmpty()) {
                    createArgs_ = other.createArgs_;
                    onChanged();
                }
                // -0.0F != 0F is false, so a negative zero thickness in other is not copied.
                if (other.getThickness() != 0F) {
                    setThickness(other.getThickness());
                }
                if (other.getZorder() != 0) {
                    setZorder(other.getZorder());
                }
                if (!other.getBoundingRect().isEmpty()) {
                    boundingRect_ = other.boundingRect_;
                    onChanged();
                }
                if (other.getShapeType() != 0) {
                    setShapeType(other.getShapeType());
                }
                if (!other.getExtraAttributes().isEmpty()) {
                    extraAttributes_ = other.extraAttributes_;
                    onChanged();
                }
                if (other.getBookPosition() != 0) {
                    setBookPosition(other.getBookPosition());
                }
                if (!other.getAnchor().isEmpty()) {
                    anchor_ = other.anchor_;
                    onChanged();
                }
                if (other.getScribbleType() != 0) {
                    setScribbleType(other.getScribbleType());
                }
                if (!other.getMatrixValues().isEmpty()) {
                    matrixValues_ = other.matrixValues_;
                    onChanged();
                }
                if (!other.getTextStyle().isEmpty()) {
                    textStyle_ = other.textStyle_;
                    onChanged();
                }
                if (!other.getText().isEmpty()) {
                    text_ = other.text_;
                    onChanged();
                }
                if (!other.getPosition().isEmpty()) {
                    position_ = other.position_;
                    onChanged();
                }
                if (!other.getLineStyle().isEmpty()) {
                    lineStyle_ = other.lineStyle_;
                    onChanged();
                }
                if (!other.getRevisionId().isEmpty()) {
                    revisionId_ = other.revisionId_;
                    onChanged();
                }
                if (!other.getResource().isEmpty()) {
                    resource_ = other.resource_;
                    onChanged();
                }
                if (other.getStatus() != 0) {
                    setStatus(other.getStatus());
                }
                if (!other.getInfoRevisionId().isEmpty()) {
                    infoRevisionId_ = other.infoRevisionId_;
                    onChanged();
                }
                if (other.getFillColor() != 0) {
                    setFillColor(other.getFillColor());
                }
                if (!other.getRichText().isEmpty()) {
                    richText_ = other.richText_;
                    onChanged();
                }
                if (!other.getPagePositionV2().isEmpty()) {
                    pagePositionV2_ = other.pagePositionV2_;
                    onChanged();
                }
                if (!other.getPageUniqueIdV2().isEmpty()) {
                    pageUniqueIdV2_ = other.pageUniqueIdV2_;
                    onChanged();
                }
                // Unknown fields are merged after the known ones, and onChanged fires even if only
                // unknown fields differed.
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
                // On a parse error, the fields decoded before the failure are merged in the
                // finally block before the exception propagates, so the builder may be partly
                // updated.
                ShapeInfoProto parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ShapeInfoProto) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the failure came from the stream.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * The builder's copy of field 1, holding a String or a ByteString. Unlike the
             * message's field it is not volatile.
             */
            public Object uniqueId_ = "";

            /**
             * <code>string uniqueId = 1;</code>
             */
            public String getUniqueId() {
                Object ref = uniqueId_;
                // Same lazy decode as the message getter, with the branches in the opposite order.
                // A ByteString is decoded and the String stored back.
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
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
                    // Encodes once and caches the bytes, which buildPartial then hands on to the
                    // message unchanged.
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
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
                // Null is rejected with NullPointerException. An empty string is accepted and
                // means the field is left out when written.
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

                // Resets to the default instance's value, which the private constructor set to "".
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
                // Throws when the bytes are not valid UTF-8, so a ByteString stored here always
                // decodes cleanly and serializes as valid text.
                checkByteStringIsUtf8(value);

                uniqueId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of objectId, converted between forms by the getters below just as
             * uniqueId_ is.
             */
            public Object objectId_ = "";

            /**
             * <code>string objectId = 2;</code>
             */
            public String getObjectId() {
                Object ref = objectId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    objectId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string objectId = 2;</code>
             */
            public ByteString
            getObjectIdBytes() {
                Object ref = objectId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    objectId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string objectId = 2;</code>
             */
            public Builder setObjectId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                objectId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string objectId = 2;</code>
             */
            public Builder clearObjectId() {

                objectId_ = getDefaultInstance().getObjectId();
                onChanged();
                return this;
            }

            /**
             * <code>string objectId = 2;</code>
             */
            public Builder setObjectIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                objectId_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder copy of createdAt. Primitive fields need no conversion and keep any long
             * value.
             */
            public long createdAt_;

            /**
             * <code>int64 createdAt = 3;</code>
             */
            public long getCreatedAt() {
                return createdAt_;
            }

            /**
             * <code>int64 createdAt = 3;</code>
             */
            public Builder setCreatedAt(long value) {

                // Accepts any long, including 0. Setting 0 makes the field disappear from the
                // serialized form.
                createdAt_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 createdAt = 3;</code>
             */
            public Builder clearCreatedAt() {

                // Same effect as setCreatedAt(0): the field is omitted when written.
                createdAt_ = 0L;
                onChanged();
                return this;
            }

            public long updatedAt_;

            /**
             * <code>int64 updatedAt = 4;</code>
             */
            public long getUpdatedAt() {
                return updatedAt_;
            }

            /**
             * <code>int64 updatedAt = 4;</code>
             */
            public Builder setUpdatedAt(long value) {

                // Any long is accepted. A negative value makes the serialized field 11 bytes long.
                updatedAt_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 updatedAt = 4;</code>
             */
            public Builder clearUpdatedAt() {

                updatedAt_ = 0L;
                onChanged();
                return this;
            }

            public Object subPageUniqueId_ = "";

            /**
             * <code>string subPageUniqueId = 5;</code>
             */
            public String getSubPageUniqueId() {
                Object ref = subPageUniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    subPageUniqueId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string subPageUniqueId = 5;</code>
             */
            public ByteString
            getSubPageUniqueIdBytes() {
                Object ref = subPageUniqueId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    subPageUniqueId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string subPageUniqueId = 5;</code>
             */
            public Builder setSubPageUniqueId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given. An empty string is accepted and simply means the field is not
                // written.
                subPageUniqueId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string subPageUniqueId = 5;</code>
             */
            public Builder clearSubPageUniqueId() {

                subPageUniqueId_ = getDefaultInstance().getSubPageUniqueId();
                onChanged();
                return this;
            }

            /**
             * <code>string subPageUniqueId = 5;</code>
             */
            public Builder setSubPageUniqueIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check runs before the assignment, so a rejected value leaves the old
                // one in place.
                checkByteStringIsUtf8(value);

                subPageUniqueId_ = value;
                onChanged();
                return this;
            }

            public Object appId_ = "";

            /**
             * <code>string appId = 6;</code>
             */
            public String getAppId() {
                Object ref = appId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    appId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string appId = 6;</code>
             */
            public ByteString
            getAppIdBytes() {
                Object ref = appId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    appId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string appId = 6;</code>
             */
            public Builder setAppId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Replaces the whole value. Nothing is appended to the previous one.
                appId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string appId = 6;</code>
             */
            public Builder clearAppId() {

                appId_ = getDefaultInstance().getAppId();
                onChanged();
                return this;
            }

            /**
             * <code>string appId = 6;</code>
             */
            public Builder setAppIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                appId_ = value;
                onChanged();
                return this;
            }

            public int pageOriginWidth_;

            /**
             * <code>int32 pageOriginWidth = 7;</code>
             */
            public int getPageOriginWidth() {
                return pageOriginWidth_;
            }

            /**
             * <code>int32 pageOriginWidth = 7;</code>
             */
            public Builder setPageOriginWidth(int value) {

                // Stored without range checks. Negative values are kept and written as ten-byte
                // varints.
                pageOriginWidth_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 pageOriginWidth = 7;</code>
             */
            public Builder clearPageOriginWidth() {

                pageOriginWidth_ = 0;
                onChanged();
                return this;
            }

            public int pageOriginHeight_;

            /**
             * <code>int32 pageOriginHeight = 8;</code>
             */
            public int getPageOriginHeight() {
                return pageOriginHeight_;
            }

            /**
             * <code>int32 pageOriginHeight = 8;</code>
             */
            public Builder setPageOriginHeight(int value) {

                pageOriginHeight_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 pageOriginHeight = 8;</code>
             */
            public Builder clearPageOriginHeight() {

                pageOriginHeight_ = 0;
                onChanged();
                return this;
            }

            public int color_;

            /**
             * <code>int32 color = 9;</code>
             */
            public int getColor() {
                return color_;
            }

            /**
             * <code>int32 color = 9;</code>
             */
            public Builder setColor(int value) {

                // Any int is accepted, so colours with the top bit set are passed as negative
                // numbers.
                color_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 color = 9;</code>
             */
            public Builder clearColor() {

                color_ = 0;
                onChanged();
                return this;
            }

            public int paintStyle_;

            /**
             * <code>int32 paintStyle = 10;</code>
             */
            public int getPaintStyle() {
                return paintStyle_;
            }

            /**
             * <code>int32 paintStyle = 10;</code>
             */
            public Builder setPaintStyle(int value) {

                // No validation against a fixed set of values. Whatever int is set is written as
                // is.
                paintStyle_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 paintStyle = 10;</code>
             */
            public Builder clearPaintStyle() {

                paintStyle_ = 0;
                onChanged();
                return this;
            }

            public Object createArgs_ = "";

            /**
             * <code>string createArgs = 11;</code>
             */
            public String getCreateArgs() {
                Object ref = createArgs_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    createArgs_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string createArgs = 11;</code>
             */
            public ByteString
            getCreateArgsBytes() {
                Object ref = createArgs_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    createArgs_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string createArgs = 11;</code>
             */
            public Builder setCreateArgs(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stores the String reference. Its UTF-8 bytes are computed only when
                // getCreateArgsBytes or serialization needs them.
                createArgs_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string createArgs = 11;</code>
             */
            public Builder clearCreateArgs() {

                createArgs_ = getDefaultInstance().getCreateArgs();
                onChanged();
                return this;
            }

            /**
             * <code>string createArgs = 11;</code>
             */
            public Builder setCreateArgsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                createArgs_ = value;
                onChanged();
                return this;
            }

            public float thickness_;

            /**
             * <code>float thickness = 12;</code>
             */
            public float getThickness() {
                return thickness_;
            }

            /**
             * <code>float thickness = 12;</code>
             */
            public Builder setThickness(float value) {

                // Any float is accepted, NaN and infinities included. Only a value comparing equal
                // to 0F is left out when written.
                thickness_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>float thickness = 12;</code>
             */
            public Builder clearThickness() {

                thickness_ = 0F;
                onChanged();
                return this;
            }

            public int zorder_;

            /**
             * <code>int32 zorder = 13;</code>
             */
            public int getZorder() {
                return zorder_;
            }

            /**
             * <code>int32 zorder = 13;</code>
             */
            public Builder setZorder(int value) {

                // Stored as given. This class does not keep z-order values unique.
                zorder_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 zorder = 13;</code>
             */
            public Builder clearZorder() {

                zorder_ = 0;
                onChanged();
                return this;
            }

            public Object boundingRect_ = "";

            /**
             * <code>string boundingRect = 14;</code>
             */
            public String getBoundingRect() {
                Object ref = boundingRect_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    boundingRect_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string boundingRect = 14;</code>
             */
            public ByteString
            getBoundingRectBytes() {
                Object ref = boundingRect_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    boundingRect_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string boundingRect = 14;</code>
             */
            public Builder setBoundingRect(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // The text is kept unparsed. Nothing here checks that it describes a valid
                // rectangle.
                boundingRect_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string boundingRect = 14;</code>
             */
            public Builder clearBoundingRect() {

                boundingRect_ = getDefaultInstance().getBoundingRect();
                onChanged();
                return this;
            }

            /**
             * <code>string boundingRect = 14;</code>
             */
            public Builder setBoundingRectBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                boundingRect_ = value;
                onChanged();
                return this;
            }

            public int shapeType_;

            /**
             * <code>int32 shapeType = 15;</code>
             */
            public int getShapeType() {
                return shapeType_;
            }

            /**
             * <code>int32 shapeType = 15;</code>
             */
            public Builder setShapeType(int value) {

                // Any int is accepted. Readers must handle values they do not recognise.
                shapeType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 shapeType = 15;</code>
             */
            public Builder clearShapeType() {

                shapeType_ = 0;
                onChanged();
                return this;
            }

            public Object extraAttributes_ = "";

            /**
             * <code>string extraAttributes = 16;</code>
             */
            public String getExtraAttributes() {
                Object ref = extraAttributes_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    extraAttributes_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string extraAttributes = 16;</code>
             */
            public ByteString
            getExtraAttributesBytes() {
                Object ref = extraAttributes_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    extraAttributes_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string extraAttributes = 16;</code>
             */
            public Builder setExtraAttributes(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Replaces the previous text entirely.
                extraAttributes_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string extraAttributes = 16;</code>
             */
            public Builder clearExtraAttributes() {

                extraAttributes_ = getDefaultInstance().getExtraAttributes();
                onChanged();
                return this;
            }

            /**
             * <code>string extraAttributes = 16;</code>
             */
            public Builder setExtraAttributesBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                extraAttributes_ = value;
                onChanged();
                return this;
            }

            public int bookPosition_;

            /**
             * <code>int32 bookPosition = 17;</code>
             */
            public int getBookPosition() {
                return bookPosition_;
            }

            /**
             * <code>int32 bookPosition = 17;</code>
             */
            public Builder setBookPosition(int value) {

                // Stored without bounds checks, so negative positions are kept.
                bookPosition_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 bookPosition = 17;</code>
             */
            public Builder clearBookPosition() {

                bookPosition_ = 0;
                onChanged();
                return this;
            }

            public Object anchor_ = "";

            /**
             * <code>string anchor = 18;</code>
             */
            public String getAnchor() {
                Object ref = anchor_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    anchor_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string anchor = 18;</code>
             */
            public ByteString
            getAnchorBytes() {
                Object ref = anchor_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    anchor_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string anchor = 18;</code>
             */
            public Builder setAnchor(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored verbatim. The empty string is the unset value.
                anchor_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string anchor = 18;</code>
             */
            public Builder clearAnchor() {

                anchor_ = getDefaultInstance().getAnchor();
                onChanged();
                return this;
            }

            /**
             * <code>string anchor = 18;</code>
             */
            public Builder setAnchorBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                anchor_ = value;
                onChanged();
                return this;
            }

            public int scribbleType_;

            /**
             * <code>int32 scribbleType = 19;</code>
             */
            public int getScribbleType() {
                return scribbleType_;
            }

            /**
             * <code>int32 scribbleType = 19;</code>
             */
            public Builder setScribbleType(int value) {

                // Stored without validation.
                scribbleType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 scribbleType = 19;</code>
             */
            public Builder clearScribbleType() {

                scribbleType_ = 0;
                onChanged();
                return this;
            }

            public Object matrixValues_ = "";

            /**
             * <code>string matrixValues = 20;</code>
             */
            public String getMatrixValues() {
                Object ref = matrixValues_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    matrixValues_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string matrixValues = 20;</code>
             */
            public ByteString
            getMatrixValuesBytes() {
                Object ref = matrixValues_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    matrixValues_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string matrixValues = 20;</code>
             */
            public Builder setMatrixValues(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as one string. Nothing checks its count of values or its separators.
                matrixValues_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string matrixValues = 20;</code>
             */
            public Builder clearMatrixValues() {

                matrixValues_ = getDefaultInstance().getMatrixValues();
                onChanged();
                return this;
            }

            /**
             * <code>string matrixValues = 20;</code>
             */
            public Builder setMatrixValuesBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                matrixValues_ = value;
                onChanged();
                return this;
            }

            public Object textStyle_ = "";

            /**
             * <code>string textStyle = 21;</code>
             */
            public String getTextStyle() {
                Object ref = textStyle_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    textStyle_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string textStyle = 21;</code>
             */
            public ByteString
            getTextStyleBytes() {
                Object ref = textStyle_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    textStyle_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string textStyle = 21;</code>
             */
            public Builder setTextStyle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Replaces the previous style text entirely.
                textStyle_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string textStyle = 21;</code>
             */
            public Builder clearTextStyle() {

                textStyle_ = getDefaultInstance().getTextStyle();
                onChanged();
                return this;
            }

            /**
             * <code>string textStyle = 21;</code>
             */
            public Builder setTextStyleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                textStyle_ = value;
                onChanged();
                return this;
            }

            public Object text_ = "";

            /**
             * <code>string text = 22;</code>
             */
            public String getText() {
                Object ref = text_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    text_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string text = 22;</code>
             */
            public ByteString
            getTextBytes() {
                Object ref = text_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    text_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string text = 22;</code>
             */
            public Builder setText(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // An empty string clears the text as far as the wire is concerned, just like
                // clearText.
                text_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string text = 22;</code>
             */
            public Builder clearText() {

                text_ = getDefaultInstance().getText();
                onChanged();
                return this;
            }

            /**
             * <code>string text = 22;</code>
             */
            public Builder setTextBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                text_ = value;
                onChanged();
                return this;
            }

            public Object position_ = "";

            /**
             * <code>string position = 23;</code>
             */
            public String getPosition() {
                Object ref = position_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    position_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string position = 23;</code>
             */
            public ByteString
            getPositionBytes() {
                Object ref = position_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    position_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string position = 23;</code>
             */
            public Builder setPosition(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored verbatim. This class does not interpret it as coordinates.
                position_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string position = 23;</code>
             */
            public Builder clearPosition() {

                position_ = getDefaultInstance().getPosition();
                onChanged();
                return this;
            }

            /**
             * <code>string position = 23;</code>
             */
            public Builder setPositionBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                position_ = value;
                onChanged();
                return this;
            }

            public Object lineStyle_ = "";

            /**
             * <code>string lineStyle = 24;</code>
             */
            public String getLineStyle() {
                Object ref = lineStyle_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    lineStyle_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string lineStyle = 24;</code>
             */
            public ByteString
            getLineStyleBytes() {
                Object ref = lineStyle_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    lineStyle_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string lineStyle = 24;</code>
             */
            public Builder setLineStyle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored verbatim, with "" meaning unset.
                lineStyle_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string lineStyle = 24;</code>
             */
            public Builder clearLineStyle() {

                lineStyle_ = getDefaultInstance().getLineStyle();
                onChanged();
                return this;
            }

            /**
             * <code>string lineStyle = 24;</code>
             */
            public Builder setLineStyleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                lineStyle_ = value;
                onChanged();
                return this;
            }

            public Object revisionId_ = "";

            /**
             * <code>string revisionId = 25;</code>
             */
            public String getRevisionId() {
                Object ref = revisionId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    revisionId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string revisionId = 25;</code>
             */
            public ByteString
            getRevisionIdBytes() {
                Object ref = revisionId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    revisionId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string revisionId = 25;</code>
             */
            public Builder setRevisionId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Replaces the identifier. This class does not compare it with infoRevisionId.
                revisionId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string revisionId = 25;</code>
             */
            public Builder clearRevisionId() {

                revisionId_ = getDefaultInstance().getRevisionId();
                onChanged();
                return this;
            }

            /**
             * <code>string revisionId = 25;</code>
             */
            public Builder setRevisionIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                revisionId_ = value;
                onChanged();
                return this;
            }

            public Object resource_ = "";

            /**
             * <code>string resource = 26;</code>
             */
            public String getResource() {
                Object ref = resource_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    resource_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string resource = 26;</code>
             */
            public ByteString
            getResourceBytes() {
                Object ref = resource_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    resource_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string resource = 26;</code>
             */
            public Builder setResource(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored verbatim.
                resource_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string resource = 26;</code>
             */
            public Builder clearResource() {

                resource_ = getDefaultInstance().getResource();
                onChanged();
                return this;
            }

            /**
             * <code>string resource = 26;</code>
             */
            public Builder setResourceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                resource_ = value;
                onChanged();
                return this;
            }

            public int status_;

            /**
             * <code>int32 status = 27;</code>
             */
            public int getStatus() {
                return status_;
            }

            /**
             * <code>int32 status = 27;</code>
             */
            public Builder setStatus(int value) {

                // Any int is accepted. 0 is the value omitted on the wire.
                status_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 status = 27;</code>
             */
            public Builder clearStatus() {

                status_ = 0;
                onChanged();
                return this;
            }

            public Object infoRevisionId_ = "";

            /**
             * <code>string infoRevisionId = 28;</code>
             */
            public String getInfoRevisionId() {
                Object ref = infoRevisionId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    infoRevisionId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string infoRevisionId = 28;</code>
             */
            public ByteString
            getInfoRevisionIdBytes() {
                Object ref = infoRevisionId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    infoRevisionId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string infoRevisionId = 28;</code>
             */
            public Builder setInfoRevisionId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Independent of revisionId_. Each field is set and cleared separately.
                infoRevisionId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string infoRevisionId = 28;</code>
             */
            public Builder clearInfoRevisionId() {

                infoRevisionId_ = getDefaultInstance().getInfoRevisionId();
                onChanged();
                return this;
            }

            /**
             * <code>string infoRevisionId = 28;</code>
             */
            public Builder setInfoRevisionIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                infoRevisionId_ = value;
                onChanged();
                return this;
            }

            public int fillColor_;

            /**
             * <code>int32 fillColor = 29;</code>
             */
            public int getFillColor() {
                return fillColor_;
            }

            /**
             * <code>int32 fillColor = 29;</code>
             */
            public Builder setFillColor(int value) {

                // Same signed-int handling as setColor.
                fillColor_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 fillColor = 29;</code>
             */
            public Builder clearFillColor() {

                fillColor_ = 0;
                onChanged();
                return this;
            }

            public Object richText_ = "";

            /**
             * <code>string richText = 30;</code>
             */
            public String getRichText() {
                Object ref = richText_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    richText_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string richText = 30;</code>
             */
            public ByteString
            getRichTextBytes() {
                Object ref = richText_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    richText_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string richText = 30;</code>
             */
            public Builder setRichText(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Kept as plain text, with no markup parsing here.
                richText_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string richText = 30;</code>
             */
            public Builder clearRichText() {

                richText_ = getDefaultInstance().getRichText();
                onChanged();
                return this;
            }

            /**
             * <code>string richText = 30;</code>
             */
            public Builder setRichTextBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                richText_ = value;
                onChanged();
                return this;
            }

            public Object pagePositionV2_ = "";

            /**
             * <code>string pagePositionV2 = 31;</code>
             */
            public String getPagePositionV2() {
                Object ref = pagePositionV2_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    pagePositionV2_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string pagePositionV2 = 31;</code>
             */
            public ByteString
            getPagePositionV2Bytes() {
                Object ref = pagePositionV2_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    pagePositionV2_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string pagePositionV2 = 31;</code>
             */
            public Builder setPagePositionV2(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored verbatim. This class does not cross-check it against position.
                pagePositionV2_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string pagePositionV2 = 31;</code>
             */
            public Builder clearPagePositionV2() {

                pagePositionV2_ = getDefaultInstance().getPagePositionV2();
                onChanged();
                return this;
            }

            /**
             * <code>string pagePositionV2 = 31;</code>
             */
            public Builder setPagePositionV2Bytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                pagePositionV2_ = value;
                onChanged();
                return this;
            }

            public Object pageUniqueIdV2_ = "";

            /**
             * <code>string pageUniqueIdV2 = 32;</code>
             */
            public String getPageUniqueIdV2() {
                Object ref = pageUniqueIdV2_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    pageUniqueIdV2_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string pageUniqueIdV2 = 32;</code>
             */
            public ByteString
            getPageUniqueIdV2Bytes() {
                Object ref = pageUniqueIdV2_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    pageUniqueIdV2_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string pageUniqueIdV2 = 32;</code>
             */
            public Builder setPageUniqueIdV2(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Field 32. An empty value is omitted when written, like every other string field.
                pageUniqueIdV2_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string pageUniqueIdV2 = 32;</code>
             */
            public Builder clearPageUniqueIdV2() {

                pageUniqueIdV2_ = getDefaultInstance().getPageUniqueIdV2();
                onChanged();
                return this;
            }

            /**
             * <code>string pageUniqueIdV2 = 32;</code>
             */
            public Builder setPageUniqueIdV2Bytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                pageUniqueIdV2_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Replaces the unknown fields through the proto3 variant of the superclass method.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Merges the given unknown fields into those already held.
                return super.mergeUnknownFields(unknownFields);
            }


            // @@protoc_insertion_point(builder_scope:ShapeInfoProto)
        }

        // @@protoc_insertion_point(class_scope:ShapeInfoProto)
        private static final ShapeInfoProto DEFAULT_INSTANCE;

        static {
            // Built once with all fields at their zero values. Identity checks in toBuilder and
            // mergeFrom use it.
            DEFAULT_INSTANCE = new ShapeInfoProto();
        }

        public static ShapeInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stateless parser shared by every parseFrom overload and by ShapeInfoProtoList when
         * reading its entries.
         */
        private static final Parser<ShapeInfoProto>
                PARSER = new AbstractParser<ShapeInfoProto>() {
            @Override
            public ShapeInfoProto parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Each call builds a new message from the stream and leaves no state on the
                // parser.
                return new ShapeInfoProto(input, extensionRegistry);
            }
        };

        public static Parser<ShapeInfoProto> parser() {
            return PARSER;
        }

        @Override
        public Parser<ShapeInfoProto> getParserForType() {
            return PARSER;
        }

        @Override
        public ShapeInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Assigned once in the static block below, after the file descriptor has been built.
     */
    public static final Descriptors.Descriptor
            internal_static_ShapeInfoProtoList_descriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_ShapeInfoProtoList_fieldAccessorTable;
    public static final Descriptors.Descriptor
            internal_static_ShapeInfoProto_descriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_ShapeInfoProto_fieldAccessorTable;

    /**
     * Read by both ShapeInfoProtoList classes for their descriptor and accessor lookups.
     */
    public static Descriptors.Descriptor getShapeInfoProtoListDescriptor() {
        return internal_static_ShapeInfoProtoList_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getShapeInfoProtoListFieldAccessorTable() {
        return internal_static_ShapeInfoProtoList_fieldAccessorTable;
    }

    /**
     * Read by both ShapeInfoProto classes.
     */
    public static Descriptors.Descriptor getShapeInfoProtoDescriptor() {
        return internal_static_ShapeInfoProto_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getShapeInfoProtoFieldAccessorTable() {
        return internal_static_ShapeInfoProto_fieldAccessorTable;
    }

    /**
     * Called by the assigner callback while the descriptor is being built. It stores the root
     * descriptor that getDescriptor returns and that the static block then indexes.
     */
    public static Descriptors.FileDescriptor assignDescriptor(Descriptors.FileDescriptor descriptor) {
        ReaderShapeDocProto.descriptor = descriptor;
        return descriptor;
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        // Returns whatever descriptor was stored last. It is null until the static block's build
        // step has run the assigner.
        return descriptor;
    }

    /**
     * Set through assignDescriptor during class initialization. Both message types derive their
     * descriptors from it.
     */
    public static Descriptors.FileDescriptor
            descriptor;

    static {
        // The serialized file descriptor, split across string literals with bytes written as
        // escape sequences. Its message and field definitions must agree with the tags handled in
        // the parsing constructors and the accessor names registered below.
        String[] descriptorData = {
                "\n\026ReaderShapeProto.proto\"4\n\022ShapeInfoPro" +
                        "toList\022\036\n\005proto\030\001 \003(\0132\017.ShapeInfoProto\"" +
                        "\214\005\n\016ShapeInfoProto\022\020\n\buniqueId\030\001 \001(\t\022\020\n" +
                        "\bobjectId\030\002 \001(\t\022\021\n\tcreatedAt\030\003 \001(\003\022\021\n\tu" +
                        "pdatedAt\030\004 \001(\003\022\027\n\017subPageUniqueId\030\005 \001(" +
                        "\t\022\r\n\005appId\030\006 \001(\t\022\027\n\017pageOriginWidth\030\007 \001" +
                        "(\005\022\030\n\020pageOriginHeight\030\010 \001(\005\022\r\n\005color\030\t" +
                        " \001(\005\022\022\n\npaintStyle\030\n \001(\005\022\022\n\ncreateArgs\030" +
                        "\013 \001(\t\022\021\n\tthickness\030\014 \001(\002\022\016\n\006zorder\030\r \001(" +
                        "\005\022\024\n\014boundingRect\030\016 \001(\t\022\021\n\tshapeType\030\017 \001" +
                        "(\005\022\027\n\017extraAttributes\030\020 \001(\t\022\024\n\014bookPosit" +
                        "ion\030\021 \001(\005\022\016\n\006anchor\030\022 \001(\t\022\024\n\014scribbleTyp" +
                        "e\030\023 \001(\005\022\024\n\014matrixValues\030\024 \001(\t\022\021\n\ttextSt" +
                        "yle\030\025 \001(\t\022\014\n\004text\030\026 \001(\t\022\020\n\bposition\030\027 \001" +
                        "(\t\022\021\n\tlineStyle\030\030 \001(\t\022\022\n\nrevisionId\030\031 \001(" +
                        "\t\022\020\n\bresource\030\032 \001(\t\022\016\n\006status\030\033 \001(\005\022\026\n\016i" +
                        "nfoRevisionId\030\034 \001(\t\022\021\n\tfillColor\030\035 \001(\005\022\020" +
                        "\n\brichText\030\036 \001(\t\022\026\n\016pagePositionV2\030\037 \001(\t" +
                        "\022\026\n\016pageUniqueIdV2\030  \001(\tB-\n+com.vallezo.and" +
                        "roid.sdk.scribble.data.protob\006proto3"
        };
        // Callback the descriptor builder invokes with the finished root. Returning null means no
        // extension registry is supplied.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        assignDescriptor(root);
                        return null;
                    }
                };
        // Parses the descriptor data with an empty dependency array, since this file imports no
        // other descriptor, and hands the result to the assigner.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{
                }, assigner);
        // Index 0 of the file's message types is used as the ShapeInfoProtoList descriptor. This
        // line must run after the build step, because getDescriptor is null before it.
        internal_static_ShapeInfoProtoList_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The single name "Proto" lets reflection find the getProtoList, addProto and related
        // methods when the table is first initialized.
        internal_static_ShapeInfoProtoList_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ShapeInfoProtoList_descriptor,
                new String[]{"Proto",});
        // Index 1 is used as the ShapeInfoProto descriptor.
        internal_static_ShapeInfoProto_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // The 32 camel-case names map in order onto fields 1 to 32. Their order and count must
        // match the descriptor's field list for reflective access to reach the right getter and
        // setter.
        internal_static_ShapeInfoProto_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ShapeInfoProto_descriptor,
                new String[]{"UniqueId", "ObjectId", "CreatedAt", "UpdatedAt", "SubPageUniqueId", "AppId", "PageOriginWidth", "PageOriginHeight", "Color", "PaintStyle", "CreateArgs", "Thickness", "Zorder", "BoundingRect", "ShapeType", "ExtraAttributes", "BookPosition", "Anchor", "ScribbleType", "MatrixValues", "TextStyle", "Text", "Position", "LineStyle", "RevisionId", "Resource", "Status", "InfoRevisionId", "FillColor", "RichText", "PagePositionV2", "PageUniqueIdV2",});
    }

    // @@protoc_insertion_point(outer_class_scope)
}

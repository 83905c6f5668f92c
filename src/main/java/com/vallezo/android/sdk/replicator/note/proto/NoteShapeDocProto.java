/*
 * Defines two protobuf message types in the proto3 wire format: a list message whose only field,
 * repeated field 1, holds shape records, and the shape record itself with twenty-six string,
 * integer, float and bytes fields. Each type has an immutable message class and a mutable Builder.
 * The message class parses itself from a CodedInputStream in a private constructor, and writeTo
 * writes it back out. The Builder collects values, and build copies them into a new message. Both
 * message classes reach their reflection metadata through static descriptor fields of the outer
 * class, which its static initializer fills from a serialized file descriptor. That block
 * therefore runs before any descriptor or field accessor table can be read.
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
 * Holder class with no instances of its own. It owns the file descriptor, both message descriptors
 * and both field accessor tables, and the static block at the end sets all of them exactly once.
 */
public final class NoteShapeDocProto {

    /**
     * No extensions are declared for these messages, so there is nothing to add. The body is
     * empty, and any registry passed in, null included, comes back untouched without error.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Casts down to the lite overload so that both registry kinds share the one empty registration
     * path.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Read-only view shared by the list message and its Builder, so code that only reads the
     * repeated field can accept either one without building a message first.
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
        /**
         * Field number of the repeated entry. The parser combines it with wire type 2 into tag 10,
         * and hashCode mixes it in when the list is non-empty.
         */
        public static final int PROTO_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        /**
         * Shared empty message returned by getDefaultInstance. toBuilder and Builder.mergeFrom
         * compare against it by reference to skip copying and merging.
         */
        private static final ShapeInfoProtoList DEFAULT_INSTANCE;
        /**
         * Every static parseFrom and parseDelimitedFrom overload funnels into this parser. Its
         * parsePartialFrom hands the stream straight to the parsing constructor, and the library's
         * AbstractParser base supplies the other input types and the final initialization check.
         */
        private static final com.google.protobuf.Parser<ShapeInfoProtoList> PARSER = new com.google.protobuf.AbstractParser<ShapeInfoProtoList>() {
            @Override
            public ShapeInfoProtoList parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // All the work happens in the stream constructor below. Any
                // InvalidProtocolBufferException it throws already carries the partly filled
                // message.
                return new ShapeInfoProtoList(input, extensionRegistry);
            }
        };

        static {
            // The no-argument constructor leaves proto_ as the shared empty list, so the default
            // instance holds zero entries and serializes to zero bytes.
            DEFAULT_INSTANCE = new ShapeInfoProtoList();
        }

        /**
         * -1 means not yet computed. isInitialized stores 1 here on its first call and returns the
         * cached value afterwards.
         */
        private byte memoizedIsInitialized = -1;
        // @@protoc_insertion_point(fields_list:ShapeInfoProtoList)
        private List<ShapeInfoProto> proto_;

        // Use ShapeInfoProtoList.newBuilder() to construct.
        private ShapeInfoProtoList(
                GeneratedMessageV3.Builder<?> builder) {
            // Used by Builder.buildPartial, which assigns proto_ right after this call returns.
            // The superclass constructor takes over the builder's unknown fields.
            super(builder);
        }

        /**
         * Starts from the immutable shared empty list, so a message with no entries allocates
         * nothing. The parsing constructor relies on this starting value through its this() call.
         */
        private ShapeInfoProtoList() {
            proto_ = Collections.emptyList();
        }

        private ShapeInfoProtoList(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // this() must run first so that proto_ is non-null even when the stream holds no field
            // 1 entries at all.
            this();
            // A null registry is rejected with NullPointerException before any byte is read, so a
            // bad call leaves the stream position unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0 records whether proto_ has been swapped for a private ArrayList. The first
            // field 1 entry sets it, and the finally block reads it to decide whether the list
            // needs freezing.
            int mutable_bitField0_ = 0;
            // Fields whose numbers this type does not know are gathered here, so that writeTo can
            // emit them again unchanged and a round trip through this class keeps them.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, or at the end of the current
                    // length limit when this message is nested, and case 0 then ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field number 1 shifted left three bits with wire type 2,
                        // length-delimited: 1 << 3 | 2 = 10. Each occurrence appends one more
                        // nested record, so entries keep their wire order.
                        case 10: {
                            // The ArrayList is allocated only for the first entry, and later
                            // entries reuse it. Without the bit test, each entry would replace the
                            // list and only the last record would survive.
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                                proto_ = new ArrayList<ShapeInfoProto>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // readMessage reads a length varint, then parses exactly that many
                            // bytes with the record parser, passing the same registry down.
                            // Example: prefix 5 followed by 5 bytes becomes one record, and the
                            // outer loop resumes right after those 5 bytes.
                            proto_.add(
                                    input.readMessage(ShapeInfoProto.parser(), extensionRegistry));
                            break;
                        }
                        // Any other tag goes to the unknown-field path, including field 1 sent
                        // with a wire type other than 2. A false return there, which happens on an
                        // end-group tag, stops the loop.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The exception is tagged with this half-built message so that callers such as
                // Builder.mergeFrom can keep what was read before the failure. The finally block
                // still runs before the exception leaves, so that message also gets a frozen list.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped the same way, so this constructor only ever
                // throws InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Freezing is needed only when an ArrayList was made; otherwise proto_ is still
                // the shared immutable empty list. This runs on success and on failure alike, so a
                // message never leaves with a list that can be changed.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = Collections.unmodifiableList(proto_);
                }
                // Unknown fields are sealed on both paths as well, so even a partial message
                // carries a finished set that writeTo can emit.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Reads the static descriptor set by the outer class's static block. The first access from
         * anywhere triggers that block if it has not yet run.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return NoteShapeDocProto.shapeInfoProtoListDescriptor;
        }

        /**
         * The in-memory overloads parse the whole buffer as one message and throw
         * InvalidProtocolBufferException on malformed bytes. That exception carries the unfinished
         * message for callers that want it.
         */
        public static ShapeInfoProtoList parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProtoList parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * A ByteString input is read from its start to its end. Extra bytes that form valid
         * unknown fields are kept, not rejected.
         */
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

        /**
         * Same as the ByteString form for a plain array. The array is read, not kept, so changing
         * it afterwards does not affect the returned message.
         */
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
         * The stream overloads go through parseWithIOException, so an IOException from the stream
         * reaches the caller as itself rather than wrapped in InvalidProtocolBufferException. The
         * stream is read to its end.
         */
        public static ShapeInfoProtoList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several records
         * can be read one after another from one stream. It returns null when the stream is
         * already at its end before any prefix.
         */
        public static ShapeInfoProtoList parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from the current position up to the coded stream's end or current limit. A caller
         * that wants one embedded message out of a longer stream must push a limit first.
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

        /**
         * DEFAULT_INSTANCE.toBuilder takes the reference-equality shortcut and returns a fresh
         * empty Builder without merging anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts empty and merges the prototype, so the result holds the prototype's entries and
         * unknown fields. The Builder shares the prototype's immutable list until its first
         * change.
         */
        public static Builder newBuilder(ShapeInfoProtoList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ShapeInfoProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ShapeInfoProtoList> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<ShapeInfoProtoList> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the set sealed at construction. writeTo appends it after the known fields, and
         * equals and hashCode include it.
         */
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Binds the shared accessor table to this class and its Builder on first use. The base
         * classes' reflective getField and setField paths look fields up through it.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return NoteShapeDocProto.shapeInfoProtoListFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ShapeInfoProtoList.class, Builder.class);
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        public List<ShapeInfoProto> getProtoList() {
            // Returns the stored list itself, not a copy. The parsing constructor and buildPartial
            // both hand over a list that cannot be changed, so callers cannot alter the message
            // through it.
            return proto_;
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        public List<? extends ShapeInfoProtoOrBuilder>
        getProtoOrBuilderList() {
            // Returns the same list typed as the OrBuilder view. In a built message every entry is
            // a finished record, and records implement that interface.
            return proto_;
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        public int getProtoCount() {
            // Count of entries, 0 for the default instance and for a parsed message with no field
            // 1 tags.
            return proto_.size();
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        public ShapeInfoProto getProto(int index) {
            // List.get semantics apply: an index outside 0 to count-1 throws
            // IndexOutOfBoundsException.
            return proto_.get(index);
        }

        /**
         * <code>repeated .ShapeInfoProto proto = 1;</code>
         */
        public ShapeInfoProtoOrBuilder getProtoOrBuilder(
                int index) {
            return proto_.get(index);
        }

        /**
         * No field of this type is checked, so the first call stores 1 and every call returns
         * true. build therefore never throws for missing values.
         */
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
         * Entries are written in list order, each as tag 10, a length varint and the record bytes,
         * and any unknown fields kept from parsing follow them. An empty list writes nothing from
         * the loop, so the default instance produces zero bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < proto_.size(); i++) {
                output.writeMessage(1, proto_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * memoizedSize starts at -1 and holds the result after the first call. The message cannot
         * change after construction, so the cached value stays valid for its lifetime.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < proto_.size(); i++) {
                // computeMessageSize counts the tag, the length prefix and the record body.
                // Example: a record of 130 bytes costs 1 + 2 + 130 = 133, because 130 needs a
                // two-byte varint.
                size += CodedOutputStream
                        .computeMessageSize(1, proto_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Objects of another type fall through to the base comparison. Two lists are equal when
         * their entries are pairwise equal in the same order and their unknown fields match, so
         * reordering entries breaks equality.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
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

        /**
         * The result is cached in memoizedHashCode, where 0 means not yet computed, so a hash that
         * happens to be 0 is recomputed on every call. The field number and list hash are mixed in
         * only when the list is non-empty.
         */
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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * For the default instance a new empty Builder is enough. Any other message is merged in,
         * and the Builder shares its immutable list until the first change copies it.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used when this list is nested under another builder. The child Builder reports its
         * changes to that parent through onChanged.
         */
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public ShapeInfoProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code ShapeInfoProtoList}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:ShapeInfoProtoList)
                ShapeInfoProtoListOrBuilder {
            /**
             * Bit 0 set means proto_ is a private ArrayList that this Builder may change in place.
             * Clear means proto_ may be shared with a built or merged message and must be copied
             * before any change.
             */
            private int bitField0_;
            /**
             * Used only while protoBuilder_ is null. Once getProtoFieldBuilder runs, this is set
             * to null and every list operation goes through protoBuilder_ instead, so exactly one
             * of the two holds the entries.
             */
            private List<ShapeInfoProto> proto_ =
                    Collections.emptyList();
            /**
             * Created lazily by getProtoFieldBuilder when nested builders are requested. It holds
             * each entry as either a finished record or a live child builder.
             */
            private RepeatedFieldBuilderV3<
                    ShapeInfoProto, ShapeInfoProto.Builder, ShapeInfoProtoOrBuilder> protoBuilder_;

            // Construct using
            // com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto.ShapeInfoProtoList.newBuilder()
            private Builder() {
                // With the library's alwaysUseFieldBuilders flag off, nothing is created here, and
                // the Builder stays in plain list mode until a nested builder is requested.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // A parent is passed when this Builder sits inside another builder, so onChanged
                // here also marks the parent as changed.
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return NoteShapeDocProto.shapeInfoProtoListDescriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return NoteShapeDocProto.shapeInfoProtoListFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ShapeInfoProtoList.class, Builder.class);
            }

            /**
             * When the flag is on, the field builder is created at once, so every list call below
             * takes its protoBuilder_ branch from the start.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                    getProtoFieldBuilder();
                }
            }

            /**
             * Resets the list in whichever mode is active. In plain mode the shared empty list
             * comes back and bit 0 is cleared, so the next add allocates a fresh ArrayList instead
             * of touching a list a built message may hold.
             */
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

            public Descriptors.Descriptor
            getDescriptorForType() {
                return NoteShapeDocProto.shapeInfoProtoListDescriptor;
            }

            public ShapeInfoProtoList getDefaultInstanceForType() {
                return ShapeInfoProtoList.getDefaultInstance();
            }

            /**
             * buildPartial does the work. The isInitialized check always passes for this type, so
             * build and buildPartial return the same kind of message.
             */
            public ShapeInfoProtoList build() {
                ShapeInfoProtoList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the Builder's list to the message rather than copying it. To keep the message
             * unchangeable, the list is wrapped unmodifiable and bit 0 is cleared, so the next
             * change here copies it first through ensureProtoIsMutable.
             */
            public ShapeInfoProtoList buildPartial() {
                ShapeInfoProtoList result = new ShapeInfoProtoList(this);
                int from_bitField0_ = bitField0_;
                if (protoBuilder_ == null) {
                    // Example: after addProto(a), bit 0 is set. buildPartial wraps [a] and clears
                    // the bit, and a later addProto(b) copies [a] into a new ArrayList before
                    // adding, so the first message still holds only a.
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        proto_ = Collections.unmodifiableList(proto_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.proto_ = proto_;
                } else {
                    // In field builder mode the library builds each child builder's current value
                    // and returns a list for the message.
                    result.proto_ = protoBuilder_.build();
                }
                // Marks this Builder as built, so the next change notifies a parent builder again.
                onBuilt();
                return result;
            }

            /**
             * The base clone builds a partial message from this Builder and merges it into a new
             * one, so the copy starts from the same entries and unknown fields without sharing a
             * mutable list.
             */
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * The reflective methods below only narrow the return type of the base methods, which
             * locate fields through the accessor table. Calls with a descriptor from another type
             * fail in the base class.
             */
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index,
                        value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * A message of this exact type takes the typed merge below. Any other message is
             * merged reflectively by the base class, field by field.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ShapeInfoProtoList) {
                    return mergeFrom((ShapeInfoProtoList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Merging the default instance returns at once and does not even touch unknown fields.
             * Otherwise other's entries are appended after the existing ones, and nothing is
             * deduplicated, so merging the same list twice doubles its entries.
             */
            public Builder mergeFrom(ShapeInfoProtoList other) {
                if (other == ShapeInfoProtoList
                        .getDefaultInstance()) {
                    return this;
                }
                if (protoBuilder_ == null) {
                    if (!other.proto_.isEmpty()) {
                        // When this Builder has no entries, other's immutable list is shared
                        // instead of copied, with bit 0 cleared so that a later change copies it
                        // first.
                        if (proto_.isEmpty()) {
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Otherwise the own list is made private first and other's entries are
                            // appended. Example: [a] merged with [b, c] gives [a, b, c].
                            ensureProtoIsMutable();
                            proto_.addAll(other.proto_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.proto_.isEmpty()) {
                        // An empty field builder is disposed and the plain shared list adopted,
                        // which avoids wrapping each incoming entry. It is recreated at once only
                        // when the alwaysUseFieldBuilders flag is on.
                        if (protoBuilder_.isEmpty()) {
                            protoBuilder_.dispose();
                            protoBuilder_ = null;
                            proto_ = other.proto_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            protoBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders
                                            ? getProtoFieldBuilder() : null;
                        } else {
                            // A non-empty field builder keeps its mode, and other's entries are
                            // appended to it as finished records.
                            protoBuilder_.addAllMessages(other.proto_);
                        }
                    }
                }
                // Unknown fields are merged after the entries, and onChanged then marks the
                // Builder changed even when other had no entries.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On success the whole parsed message is merged, and its entries are appended after
             * any existing ones. On failure, whatever was read before the error is still merged in
             * the finally block, and then the error is rethrown with any wrapped IOException
             * unwrapped.
             */
            public Builder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ShapeInfoProtoList parsedMessage = null;
                try {
                    parsedMessage =
                            PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ShapeInfoProtoList) e
                            .getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write step. The first change after construction, buildPartial or a sharing
             * merge copies the current list into a new ArrayList and sets bit 0, and later changes
             * reuse that list. Skipping it would either throw on an unmodifiable list or alter a
             * list a built message still holds.
             */
            private void ensureProtoIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    proto_ = new ArrayList<ShapeInfoProto>(proto_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public List<ShapeInfoProto> getProtoList() {
                // Plain mode returns a read-only view of the current list. After a later
                // copy-on-write step, a view taken earlier keeps showing the old list, not the
                // Builder's new one.
                if (protoBuilder_ == null) {
                    return Collections.unmodifiableList(proto_);
                } else {
                    return protoBuilder_.getMessageList();
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public int getProtoCount() {
                // Reads the count from whichever mode holds the entries. It never switches modes.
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
                // In field builder mode, an entry that is a live child builder is built on demand
                // to return a record.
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
                // In plain mode, null is rejected before the list is copied or changed, so a
                // failed call leaves the Builder as it was. An out-of-range index throws from
                // List.set after the copy.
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
                // The given builder is built at the time of the call, so later changes to that
                // builder do not reach this entry.
                if (protoBuilder_ == null) {
                    ensureProtoIsMutable();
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
                // Appends at the end. In plain mode, null is checked before ensureProtoIsMutable,
                // so a rejected value does not trigger a copy.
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
                // The index may equal the current count, which appends. An index beyond that
                // throws IndexOutOfBoundsException from the list.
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
                // The record is built at this moment and stored as a finished message, not as a
                // live builder.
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
                // Values are appended in iteration order. In plain mode the base helper walks the
                // iterable into the private list made by ensureProtoIsMutable.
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
                // Plain mode swaps in the shared empty list instead of clearing in place, because
                // the current list may still be held by a built message.
                if (protoBuilder_ == null) {
                    proto_ = Collections.emptyList();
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
                // Removing shifts later entries down by one. Example: removing index 0 from [a, b,
                // c] leaves [b, c].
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
                // Asking for a child builder switches this Builder into field builder mode for
                // good. Edits to the returned builder appear in the next build of this list.
                return getProtoFieldBuilder().getBuilder(index);
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProtoOrBuilder getProtoOrBuilder(
                    int index) {
                // In field builder mode the returned view may be a live builder, so its values can
                // still change before the next build.
                if (protoBuilder_ == null) {
                    return proto_.get(index);
                } else {
                    return protoBuilder_.getMessageOrBuilder(index);
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public List<? extends ShapeInfoProtoOrBuilder>
            getProtoOrBuilderList() {
                // The field builder's view lists each entry as a record or a live builder, and the
                // plain mode wraps the current list read-only.
                if (protoBuilder_ != null) {
                    return protoBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(proto_);
                }
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProto.Builder addProtoBuilder() {
                // Appends an entry that starts as the default shape record and returns its live
                // builder. The entry's final value is taken when this list Builder builds.
                return getProtoFieldBuilder().addBuilder(
                        ShapeInfoProto.getDefaultInstance());
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public ShapeInfoProto.Builder addProtoBuilder(
                    int index) {
                // Same as the appending form, but inserts at index, shifting later entries up by
                // one.
                return getProtoFieldBuilder().addBuilder(
                        index, ShapeInfoProto.getDefaultInstance());
            }

            /**
             * <code>repeated .ShapeInfoProto proto = 1;</code>
             */
            public List<ShapeInfoProto.Builder>
            getProtoBuilderList() {
                // Returns live builders for every entry, switching to field builder mode and
                // turning each stored record into a builder.
                return getProtoFieldBuilder().getBuilderList();
            }

            /**
             * Hands the current list to the field builder, with bit 0 telling it whether that list
             * may be changed in place. proto_ is then nulled so that no code path uses both modes.
             * The parent and clean state let child edits reach this Builder.
             */
            private RepeatedFieldBuilderV3<
                    ShapeInfoProto, ShapeInfoProto.Builder, ShapeInfoProtoOrBuilder>
            getProtoFieldBuilder() {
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

            /**
             * Uses the proto3 variant of the base unknown-field setter. The given set replaces the
             * Builder's current one, not merged with it.
             */
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            /**
             * Unlike setUnknownFields, this merges the given set into the current one, so earlier
             * unknown fields are kept.
             */
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read-only view shared by the shape record and its Builder. Each string field has both a
     * String getter and a UTF-8 ByteString getter.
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
         * <code>int64 createdAt = 2;</code>
         */
        long getCreatedAt();

        /**
         * <code>int64 updatedAt = 3;</code>
         */
        long getUpdatedAt();

        /**
         * <code>int32 color = 4;</code>
         */
        int getColor();

        /**
         * <code>float thickness = 5;</code>
         */
        float getThickness();

        /**
         * <code>int32 zorder = 6;</code>
         */
        int getZorder();

        /**
         * <code>string boundingRect = 7;</code>
         */
        String getBoundingRect();

        /**
         * <code>string boundingRect = 7;</code>
         */
        ByteString
        getBoundingRectBytes();

        /**
         * <code>string matrixValues = 8;</code>
         */
        String getMatrixValues();

        /**
         * <code>string matrixValues = 8;</code>
         */
        ByteString
        getMatrixValuesBytes();

        /**
         * <code>string textStyle = 9;</code>
         */
        String getTextStyle();

        /**
         * <code>string textStyle = 9;</code>
         */
        ByteString
        getTextStyleBytes();

        /**
         * <code>string text = 10;</code>
         */
        String getText();

        /**
         * <code>string text = 10;</code>
         */
        ByteString
        getTextBytes();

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
         * <code>int32 shapeType = 12;</code>
         */
        int getShapeType();

        /**
         * <code>string groupId = 13;</code>
         */
        String getGroupId();

        /**
         * <code>string groupId = 13;</code>
         */
        ByteString
        getGroupIdBytes();

        /**
         * <code>string resource = 14;</code>
         */
        String getResource();

        /**
         * <code>string resource = 14;</code>
         */
        ByteString
        getResourceBytes();

        /**
         * <code>int32 shapeStatus = 15;</code>
         */
        int getShapeStatus();

        /**
         * <code>string revisionId = 16;</code>
         */
        String getRevisionId();

        /**
         * <code>string revisionId = 16;</code>
         */
        ByteString
        getRevisionIdBytes();

        /**
         * <code>string lineStyle = 17;</code>
         */
        String getLineStyle();

        /**
         * <code>string lineStyle = 17;</code>
         */
        ByteString
        getLineStyleBytes();

        /**
         * <code>string infoRevisionId = 18;</code>
         */
        String getInfoRevisionId();

        /**
         * <code>string infoRevisionId = 18;</code>
         */
        ByteString
        getInfoRevisionIdBytes();

        /**
         * <code>string tagIdList = 19;</code>
         */
        String getTagIdList();

        /**
         * <code>string tagIdList = 19;</code>
         */
        ByteString
        getTagIdListBytes();

        /**
         * <code>string extra = 20;</code>
         */
        String getExtra();

        /**
         * <code>string extra = 20;</code>
         */
        ByteString
        getExtraBytes();

        /**
         * <code>string linkIdList = 21;</code>
         */
        String getLinkIdList();

        /**
         * <code>string linkIdList = 21;</code>
         */
        ByteString
        getLinkIdListBytes();

        /**
         * <code>string richText = 22;</code>
         */
        String getRichText();

        /**
         * <code>string richText = 22;</code>
         */
        ByteString
        getRichTextBytes();

        /**
         * <code>int32 fillColor = 23;</code>
         */
        int getFillColor();

        /**
         * <code>string options = 24;</code>
         */
        String getOptions();

        /**
         * <code>string options = 24;</code>
         */
        ByteString
        getOptionsBytes();

        /**
         * <code>bytes pointList = 25;</code>
         */
        ByteString getPointList();

        /**
         * <code>string connectionBean = 26;</code>
         */
        String getConnectionBean();

        /**
         * <code>string connectionBean = 26;</code>
         */
        ByteString
        getConnectionBeanBytes();
    }

    /**
     * Protobuf type {@code ShapeInfoProto}
     */
    public static final class ShapeInfoProto extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:ShapeInfoProto)
            ShapeInfoProtoOrBuilder {
        /**
         * Field numbers 1 to 26 appear in ascending order here, in writeTo and in hashCode. In the
         * parser each tag is the number shifted left three bits plus the wire type, for example 1
         * << 3 | 2 = 10.
         */
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        public static final int CREATEDAT_FIELD_NUMBER = 2;
        public static final int UPDATEDAT_FIELD_NUMBER = 3;
        public static final int COLOR_FIELD_NUMBER = 4;
        /**
         * With wire type 5, a 4-byte fixed value, this field's tag is 5 << 3 | 5 = 45.
         */
        public static final int THICKNESS_FIELD_NUMBER = 5;
        public static final int ZORDER_FIELD_NUMBER = 6;
        public static final int BOUNDINGRECT_FIELD_NUMBER = 7;
        public static final int MATRIXVALUES_FIELD_NUMBER = 8;
        public static final int TEXTSTYLE_FIELD_NUMBER = 9;
        public static final int TEXT_FIELD_NUMBER = 10;
        public static final int CREATEARGS_FIELD_NUMBER = 11;
        public static final int SHAPETYPE_FIELD_NUMBER = 12;
        public static final int GROUPID_FIELD_NUMBER = 13;
        public static final int RESOURCE_FIELD_NUMBER = 14;
        public static final int SHAPESTATUS_FIELD_NUMBER = 15;
        /**
         * 16 is the first field number whose tag, 16 << 3 | 2 = 130, no longer fits in one varint
         * byte, so fields 16 to 26 cost one extra byte each on the wire.
         */
        public static final int REVISIONID_FIELD_NUMBER = 16;
        public static final int LINESTYLE_FIELD_NUMBER = 17;
        public static final int INFOREVISIONID_FIELD_NUMBER = 18;
        public static final int TAGIDLIST_FIELD_NUMBER = 19;
        public static final int EXTRA_FIELD_NUMBER = 20;
        public static final int LINKIDLIST_FIELD_NUMBER = 21;
        public static final int RICHTEXT_FIELD_NUMBER = 22;
        public static final int FILLCOLOR_FIELD_NUMBER = 23;
        public static final int OPTIONS_FIELD_NUMBER = 24;
        /**
         * pointList is the only bytes field, tag 25 << 3 | 2 = 202. Its content is copied raw and
         * never checked as UTF-8.
         */
        public static final int POINTLIST_FIELD_NUMBER = 25;
        public static final int CONNECTIONBEAN_FIELD_NUMBER = 26;
        private static final long serialVersionUID = 0L;
        /**
         * Shared empty record built by the static block below. Builder methods such as
         * clearUniqueId read their reset values from it.
         */
        private static final ShapeInfoProto DEFAULT_INSTANCE;
        /**
         * Every parse overload of the record funnels here, including readMessage calls from the
         * list parser.
         */
        private static final Parser<ShapeInfoProto> PARSER = new AbstractParser<ShapeInfoProto>() {
            @Override
            public ShapeInfoProto parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ShapeInfoProto(input, extensionRegistry);
            }
        };

        static {
            DEFAULT_INSTANCE = new ShapeInfoProto();
        }

        /**
         * -1 until isInitialized first runs, after which it holds 1.
         */
        private byte memoizedIsInitialized = -1;
        // @@protoc_insertion_point(fields_list:ShapeInfoProto)
        private volatile Object uniqueId_;
        /**
         * Numeric and bytes fields hold their value directly. 0 or empty means either absent on
         * the wire or explicitly set to the default, and proto3 encoding cannot tell the two
         * apart.
         */
        private long createdAt_;
        private long updatedAt_;
        private int color_;
        private float thickness_;
        private int zorder_;
        /**
         * Each string field is an Object holding either the decoded String or its UTF-8
         * ByteString. Getters swap one form for the other and store the result, and volatile makes
         * that swap visible to other threads reading the same message.
         */
        private volatile Object boundingRect_;
        private volatile Object matrixValues_;
        private volatile Object textStyle_;
        private volatile Object text_;
        private volatile Object createArgs_;
        private int shapeType_;
        private volatile Object groupId_;
        private volatile Object resource_;
        private int shapeStatus_;
        private volatile Object revisionId_;
        private volatile Object lineStyle_;
        private volatile Object infoRevisionId_;
        private volatile Object tagIdList_;
        private volatile Object extra_;
        private volatile Object linkIdList_;
        private volatile Object richText_;
        private int fillColor_;
        private volatile Object options_;
        /**
         * Raw bytes kept as an immutable ByteString. Nothing in this class interprets them.
         */
        private ByteString pointList_;
        private volatile Object connectionBean_;

        // Use ShapeInfoProto.newBuilder() to construct.
        private ShapeInfoProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets every field to its proto3 default: empty string, zero number or empty bytes. The
         * parser starts from these values, so an absent field reads back as its default.
         */
        private ShapeInfoProto() {
            uniqueId_ = "";
            createdAt_ = 0L;
            updatedAt_ = 0L;
            color_ = 0;
            thickness_ = 0F;
            zorder_ = 0;
            boundingRect_ = "";
            matrixValues_ = "";
            textStyle_ = "";
            text_ = "";
            createArgs_ = "";
            shapeType_ = 0;
            groupId_ = "";
            resource_ = "";
            shapeStatus_ = 0;
            revisionId_ = "";
            lineStyle_ = "";
            infoRevisionId_ = "";
            tagIdList_ = "";
            extra_ = "";
            linkIdList_ = "";
            richText_ = "";
            fillColor_ = 0;
            options_ = "";
            pointList_ = ByteString.EMPTY;
            connectionBean_ = "";
        }

        private ShapeInfoProto(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // this() must run first so that fields missing from the input keep their defaults
            // rather than null.
            this();
            // A null registry fails with NullPointerException before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Fields with numbers above 26, or known numbers arriving with an unexpected wire
            // type, end up here and are written back by writeTo.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns the decoded varint, so multi-byte tags such as 130 compare
                    // as plain ints in the switch. 0 marks the end of input or of the enclosing
                    // length limit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 = 1 << 3 | 2. readStringRequireUtf8 rejects bytes that are not
                        // valid UTF-8 with InvalidProtocolBufferException, so after parsing,
                        // string fields always hold decodable text.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            uniqueId_ = s;
                            break;
                        }
                        // Tag 16 = 2 << 3 | 0, a varint. If the field occurs twice, the later
                        // value overwrites the earlier one, so the last occurrence on the wire
                        // wins.
                        case 16: {

                            createdAt_ = input.readInt64();
                            break;
                        }
                        // Tag 24 = 3 << 3 | 0, read like createdAt as a 64-bit varint.
                        case 24: {

                            updatedAt_ = input.readInt64();
                            break;
                        }
                        // Tag 32 = 4 << 3 | 0. readInt32 keeps the low 32 bits of the varint, so a
                        // negative value sent as a ten-byte varint comes back unchanged.
                        case 32: {

                            color_ = input.readInt32();
                            break;
                        }
                        // Tag 45 = 5 << 3 | 5. The four little-endian bytes are read as a float.
                        // The same field sent with another wire type would not match this case and
                        // would go to the unknown fields.
                        case 45: {

                            thickness_ = input.readFloat();
                            break;
                        }
                        // Tag 48 = 6 << 3 | 0, a 32-bit varint.
                        case 48: {

                            zorder_ = input.readInt32();
                            break;
                        }
                        // Tag 58 = 7 << 3 | 2. The length prefix tells how many bytes make up the
                        // string.
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            boundingRect_ = s;
                            break;
                        }
                        // Tag 66 = 8 << 3 | 2. The text is stored as a single string, and nothing
                        // here splits or parses it further.
                        case 66: {
                            String s = input.readStringRequireUtf8();

                            matrixValues_ = s;
                            break;
                        }
                        // Tag 74 = 9 << 3 | 2.
                        case 74: {
                            String s = input.readStringRequireUtf8();

                            textStyle_ = s;
                            break;
                        }
                        // Tag 82 = 10 << 3 | 2. An empty string on the wire stores "" just as an
                        // absent field would.
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            text_ = s;
                            break;
                        }
                        // Tag 90 = 11 << 3 | 2.
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            createArgs_ = s;
                            break;
                        }
                        // Tag 96 = 12 << 3 | 0. Any int value is accepted, and no range check is
                        // applied here.
                        case 96: {

                            shapeType_ = input.readInt32();
                            break;
                        }
                        // Tag 106 = 13 << 3 | 2.
                        case 106: {
                            String s = input.readStringRequireUtf8();

                            groupId_ = s;
                            break;
                        }
                        // Tag 114 = 14 << 3 | 2.
                        case 114: {
                            String s = input.readStringRequireUtf8();

                            resource_ = s;
                            break;
                        }
                        // Tag 120 = 15 << 3 | 0, the last tag in this message that still fits in
                        // one byte.
                        case 120: {

                            shapeStatus_ = input.readInt32();
                            break;
                        }
                        // Tag 130 = 16 << 3 | 2, encoded on the wire as the two bytes 0x82 0x01.
                        case 130: {
                            String s = input.readStringRequireUtf8();

                            revisionId_ = s;
                            break;
                        }
                        // Tag 138 = 17 << 3 | 2.
                        case 138: {
                            String s = input.readStringRequireUtf8();

                            lineStyle_ = s;
                            break;
                        }
                        // Tag 146 = 18 << 3 | 2.
                        case 146: {
                            String s = input.readStringRequireUtf8();

                            infoRevisionId_ = s;
                            break;
                        }
                        // Tag 154 = 19 << 3 | 2. The value is one string, not a repeated field, so
                        // any list structure inside it is left to callers.
                        case 154: {
                            String s = input.readStringRequireUtf8();

                            tagIdList_ = s;
                            break;
                        }
                        // Tag 162 = 20 << 3 | 2.
                        case 162: {
                            String s = input.readStringRequireUtf8();

                            extra_ = s;
                            break;
                        }
                        // Tag 170 = 21 << 3 | 2, again a single string.
                        case 170: {
                            String s = input.readStringRequireUtf8();

                            linkIdList_ = s;
                            break;
                        }
                        // Tag 178 = 22 << 3 | 2.
                        case 178: {
                            String s = input.readStringRequireUtf8();

                            richText_ = s;
                            break;
                        }
                        // Tag 184 = 23 << 3 | 0, a 32-bit varint read like color.
                        case 184: {

                            fillColor_ = input.readInt32();
                            break;
                        }
                        // Tag 194 = 24 << 3 | 2.
                        case 194: {
                            String s = input.readStringRequireUtf8();

                            options_ = s;
                            break;
                        }
                        // Tag 202 = 25 << 3 | 2. readBytes keeps the raw bytes with no UTF-8
                        // check, unlike the string cases.
                        case 202: {

                            pointList_ = input.readBytes();
                            break;
                        }
                        // Tag 210 = 26 << 3 | 2, the highest known tag. Anything above it goes to
                        // the default branch.
                        case 210: {
                            String s = input.readStringRequireUtf8();

                            connectionBean_ = s;
                            break;
                        }
                        // A false return from the unknown-field parser, which happens on an
                        // end-group tag, stops the loop just as tag 0 does.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial record, with every field read so far, travels with the exception,
                // and the finally block still seals its unknown fields.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // I/O failures are wrapped the same way, so callers only need to handle
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so no record leaves this constructor with an
                // unbuilt unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Reads the static descriptor set by the outer static block, and triggers that block on
         * first access.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return NoteShapeDocProto.shapeInfoProtoDescriptor;
        }

        /**
         * The in-memory overloads parse the whole input as one record through PARSER and throw
         * InvalidProtocolBufferException on malformed or non-UTF-8 string data.
         */
        public static ShapeInfoProto parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(
                java.nio.ByteBuffer data,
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
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads read to the end of the stream and let a plain IOException from the
         * stream surface unwrapped.
         */
        public static ShapeInfoProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed record, so a stream of several records can be read in a loop.
         * It returns null when the stream is already at its end.
         */
        public static ShapeInfoProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(
                CodedInputStream input)
                throws IOException {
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

        /**
         * Returns a fresh empty Builder, since toBuilder on the default instance skips the merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies every non-default field of the prototype into a new Builder. Default-valued
         * fields stay default either way.
         */
        public static Builder newBuilder(ShapeInfoProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ShapeInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ShapeInfoProto> parser() {
            return PARSER;
        }

        @Override
        public Parser<ShapeInfoProto> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return NoteShapeDocProto.shapeInfoProtoFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ShapeInfoProto.class, Builder.class);
        }

        /**
         * <code>string uniqueId = 1;</code>
         */
        public String getUniqueId() {
            // After parsing, the field holds a String, since the parser stores decoded text. The
            // ByteString branch runs only after getUniqueIdBytes, writeTo or getSerializedSize has
            // stored the bytes, or when a Builder was given bytes. It decodes once and stores the
            // String back.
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
        public ByteString
        getUniqueIdBytes() {
            // Encodes to UTF-8 once and stores the ByteString in place of the String. writeTo and
            // getSerializedSize call this first, so serializing leaves every non-empty string
            // field in byte form, and the String getters switch it back on demand.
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

        /**
         * <code>int64 createdAt = 2;</code>
         */
        public long getCreatedAt() {
            // Plain stored value. 0 both for an absent field and for an explicit 0.
            return createdAt_;
        }

        /**
         * <code>int64 updatedAt = 3;</code>
         */
        public long getUpdatedAt() {
            return updatedAt_;
        }

        /**
         * <code>int32 color = 4;</code>
         */
        public int getColor() {
            return color_;
        }

        /**
         * <code>float thickness = 5;</code>
         */
        public float getThickness() {
            // 0F when absent. NaN and -0.0F are kept exactly as parsed or set.
            return thickness_;
        }

        /**
         * <code>int32 zorder = 6;</code>
         */
        public int getZorder() {
            return zorder_;
        }

        /**
         * <code>string boundingRect = 7;</code>
         */
        public String getBoundingRect() {
            // Same lazy decode as getUniqueId. equals and hashCode call the String getters, so
            // comparing or hashing a serialized message turns its fields back to String form.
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
         * <code>string boundingRect = 7;</code>
         */
        public ByteString
        getBoundingRectBytes() {
            // If two threads convert at once, each stores an equal value, so whichever write lands
            // last still holds the same text.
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
         * <code>string matrixValues = 8;</code>
         */
        public String getMatrixValues() {
            // Decodes the stored bytes once and keeps the String, returning it as is on later
            // calls.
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
         * <code>string matrixValues = 8;</code>
         */
        public ByteString
        getMatrixValuesBytes() {
            // Byte form of the same text, stored so that writeTo can reuse it without a second
            // encoding.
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
         * <code>string textStyle = 9;</code>
         */
        public String getTextStyle() {
            // Same conversion pattern. The ByteString form appears here only after a byte getter,
            // writeTo or a Builder set through bytes.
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
         * <code>string textStyle = 9;</code>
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
         * <code>string text = 10;</code>
         */
        public String getText() {
            // Returns "" for an absent field. Like every string getter, it never returns null,
            // since the constructors start each field at "".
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
         * <code>string text = 10;</code>
         */
        public ByteString
        getTextBytes() {
            // The UTF-8 length of this ByteString, not the String's char count, is what the length
            // prefix on the wire records; for example, two chars that need three bytes each give
            // length 6.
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
         * <code>string createArgs = 11;</code>
         */
        public String getCreateArgs() {
            // Decode once, then keep the String.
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
         * <code>int32 shapeType = 12;</code>
         */
        public int getShapeType() {
            // Any int, negative included. No mapping to named values is done in this class.
            return shapeType_;
        }

        /**
         * <code>string groupId = 13;</code>
         */
        public String getGroupId() {
            // Lazy decode with write-back, as for the other string fields.
            Object ref = groupId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                groupId_ = s;
                return s;
            }
        }

        /**
         * <code>string groupId = 13;</code>
         */
        public ByteString
        getGroupIdBytes() {
            Object ref = groupId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                groupId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string resource = 14;</code>
         */
        public String getResource() {
            // Lazy decode with write-back.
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
         * <code>string resource = 14;</code>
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
         * <code>int32 shapeStatus = 15;</code>
         */
        public int getShapeStatus() {
            // Plain stored int. 0 when absent.
            return shapeStatus_;
        }

        /**
         * <code>string revisionId = 16;</code>
         */
        public String getRevisionId() {
            // Lazy decode with write-back, the first string field whose tag needs two bytes.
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
         * <code>string revisionId = 16;</code>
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
         * <code>string lineStyle = 17;</code>
         */
        public String getLineStyle() {
            // Lazy decode with write-back.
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
         * <code>string lineStyle = 17;</code>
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
         * <code>string infoRevisionId = 18;</code>
         */
        public String getInfoRevisionId() {
            // Lazy decode with write-back.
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
         * <code>string infoRevisionId = 18;</code>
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
         * <code>string tagIdList = 19;</code>
         */
        public String getTagIdList() {
            // Returns the whole stored text. Splitting it into separate values is left to callers.
            Object ref = tagIdList_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                tagIdList_ = s;
                return s;
            }
        }

        /**
         * <code>string tagIdList = 19;</code>
         */
        public ByteString
        getTagIdListBytes() {
            Object ref = tagIdList_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                tagIdList_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string extra = 20;</code>
         */
        public String getExtra() {
            // Lazy decode with write-back.
            Object ref = extra_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                extra_ = s;
                return s;
            }
        }

        /**
         * <code>string extra = 20;</code>
         */
        public ByteString
        getExtraBytes() {
            Object ref = extra_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                extra_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string linkIdList = 21;</code>
         */
        public String getLinkIdList() {
            // Returns the whole stored text as one string.
            Object ref = linkIdList_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                linkIdList_ = s;
                return s;
            }
        }

        /**
         * <code>string linkIdList = 21;</code>
         */
        public ByteString
        getLinkIdListBytes() {
            Object ref = linkIdList_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                linkIdList_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string richText = 22;</code>
         */
        public String getRichText() {
            // Lazy decode with write-back.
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
         * <code>string richText = 22;</code>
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
         * <code>int32 fillColor = 23;</code>
         */
        public int getFillColor() {
            // Plain stored int, handled like color when written and merged.
            return fillColor_;
        }

        /**
         * <code>string options = 24;</code>
         */
        public String getOptions() {
            // Lazy decode with write-back.
            Object ref = options_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                options_ = s;
                return s;
            }
        }

        /**
         * <code>string options = 24;</code>
         */
        public ByteString
        getOptionsBytes() {
            Object ref = options_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                options_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>bytes pointList = 25;</code>
         */
        public ByteString getPointList() {
            // Returns the stored ByteString itself. ByteString cannot be changed, so callers
            // cannot alter the record through it.
            return pointList_;
        }

        /**
         * <code>string connectionBean = 26;</code>
         */
        public String getConnectionBean() {
            // Lazy decode with write-back, for the highest-numbered field.
            Object ref = connectionBean_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                connectionBean_ = s;
                return s;
            }
        }

        /**
         * <code>string connectionBean = 26;</code>
         */
        public ByteString
        getConnectionBeanBytes() {
            Object ref = connectionBean_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                connectionBean_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Nothing is checked for this type, so the first call stores 1 and every call returns
         * true.
         */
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
         * Fields are written in ascending field number order, each only when it differs from its
         * default, and unknown fields come last. Example: a record with only createdAt = 300
         * writes tag 16 followed by the varint AC 02, three bytes in all.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // getUniqueIdBytes converts and stores the UTF-8 form, so writeString then finds a
            // ByteString in uniqueId_ and writes it without encoding a second time.
            if (!getUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, uniqueId_);
            }
            // 0 is skipped, so a record read back from these bytes shows createdAt 0 whether it
            // was absent or set to 0.
            if (createdAt_ != 0L) {
                output.writeInt64(2, createdAt_);
            }
            if (updatedAt_ != 0L) {
                output.writeInt64(3, updatedAt_);
            }
            // A negative color is non-zero and is written, as a ten-byte varint.
            if (color_ != 0) {
                output.writeInt32(4, color_);
            }
            // -0.0F == 0F in Java, so a thickness of -0.0 is not written and reads back as 0.0.
            // NaN compares unequal to 0 and is written.
            if (thickness_ != 0F) {
                output.writeFloat(5, thickness_);
            }
            if (zorder_ != 0) {
                output.writeInt32(6, zorder_);
            }
            if (!getBoundingRectBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, boundingRect_);
            }
            if (!getMatrixValuesBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, matrixValues_);
            }
            if (!getTextStyleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, textStyle_);
            }
            if (!getTextBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, text_);
            }
            if (!getCreateArgsBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, createArgs_);
            }
            // Written only when non-zero, so a shape type of 0 is indistinguishable from an absent
            // one after a round trip.
            if (shapeType_ != 0) {
                output.writeInt32(12, shapeType_);
            }
            if (!getGroupIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 13, groupId_);
            }
            if (!getResourceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, resource_);
            }
            if (shapeStatus_ != 0) {
                output.writeInt32(15, shapeStatus_);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, revisionId_);
            }
            if (!getLineStyleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 17, lineStyle_);
            }
            if (!getInfoRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, infoRevisionId_);
            }
            if (!getTagIdListBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 19, tagIdList_);
            }
            if (!getExtraBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 20, extra_);
            }
            if (!getLinkIdListBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 21, linkIdList_);
            }
            if (!getRichTextBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 22, richText_);
            }
            if (fillColor_ != 0) {
                output.writeInt32(23, fillColor_);
            }
            if (!getOptionsBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 24, options_);
            }
            // Empty bytes are skipped. Any non-empty content is written as tag 202, a length
            // varint and the raw bytes.
            if (!pointList_.isEmpty()) {
                output.writeBytes(25, pointList_);
            }
            if (!getConnectionBeanBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 26, connectionBean_);
            }
            // Unknown fields go last, after field 26, so a round trip through this class can move
            // them behind known fields but keeps their bytes.
            unknownFields.writeTo(output);
        }

        /**
         * Checks the same conditions as writeTo, in the same order. A field counted here but
         * skipped there, or the reverse, would make the length prefix written for this record
         * inside a list wrong.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!getUniqueIdBytes().isEmpty()) {
                // computeStringSize(1, "abc") is 1 tag byte + 1 length byte + 3 bytes = 5.
                size += GeneratedMessageV3.computeStringSize(1, uniqueId_);
            }
            if (createdAt_ != 0L) {
                // computeInt64Size(2, 300) is 1 + 2 = 3. A negative long always takes ten varint
                // bytes, so 11.
                size += CodedOutputStream
                        .computeInt64Size(2, createdAt_);
            }
            if (updatedAt_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, updatedAt_);
            }
            if (color_ != 0) {
                // A negative int32 is sign-extended to ten bytes: computeInt32Size(4, -1) is 1 +
                // 10 = 11, while a value of 1 gives 2.
                size += CodedOutputStream
                        .computeInt32Size(4, color_);
            }
            if (thickness_ != 0F) {
                // Always 1 tag byte + 4 = 5 whenever the field is written.
                size += CodedOutputStream
                        .computeFloatSize(5, thickness_);
            }
            if (zorder_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(6, zorder_);
            }
            if (!getBoundingRectBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, boundingRect_);
            }
            if (!getMatrixValuesBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, matrixValues_);
            }
            if (!getTextStyleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, textStyle_);
            }
            if (!getTextBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, text_);
            }
            if (!getCreateArgsBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, createArgs_);
            }
            if (shapeType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(12, shapeType_);
            }
            if (!getGroupIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(13, groupId_);
            }
            if (!getResourceBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(14, resource_);
            }
            if (shapeStatus_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(15, shapeStatus_);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                // Tags from field 16 onward take two bytes: computeStringSize(16, "abc") is 2 + 1
                // + 3 = 6.
                size += GeneratedMessageV3.computeStringSize(16, revisionId_);
            }
            if (!getLineStyleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(17, lineStyle_);
            }
            if (!getInfoRevisionIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(18, infoRevisionId_);
            }
            if (!getTagIdListBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(19, tagIdList_);
            }
            if (!getExtraBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(20, extra_);
            }
            if (!getLinkIdListBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(21, linkIdList_);
            }
            if (!getRichTextBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(22, richText_);
            }
            if (fillColor_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(23, fillColor_);
            }
            if (!getOptionsBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(24, options_);
            }
            if (!pointList_.isEmpty()) {
                // computeBytesSize(25, b) is 2 tag bytes + the length varint + b.size(). 200 bytes
                // of points cost 2 + 2 + 200 = 204.
                size += CodedOutputStream
                        .computeBytesSize(25, pointList_);
            }
            if (!getConnectionBeanBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(26, connectionBean_);
            }
            size += unknownFields.getSerializedSize();
            // Safe to store because the record cannot change after construction; the first call
            // pays for all the conversions above.
            memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field through the String getters, so two records with the same text
         * are equal whichever form each holds internally. Unknown fields must match too.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ShapeInfoProto)) {
                return super.equals(obj);
            }
            ShapeInfoProto other = (ShapeInfoProto) obj;

            boolean result = true;
            result = result && getUniqueId()
                    .equals(other.getUniqueId());
            result = result && (getCreatedAt()
                    == other.getCreatedAt());
            result = result && (getUpdatedAt()
                    == other.getUpdatedAt());
            result = result && (getColor()
                    == other.getColor());
            // Floats are compared by bit pattern: NaN equals NaN here, while 0.0 and -0.0 differ
            // even though writeTo emits neither.
            result = result && (Float
                    .floatToIntBits(getThickness())
                    == Float.floatToIntBits(
                    other.getThickness()));
            result = result && (getZorder()
                    == other.getZorder());
            result = result && getBoundingRect()
                    .equals(other.getBoundingRect());
            result = result && getMatrixValues()
                    .equals(other.getMatrixValues());
            result = result && getTextStyle()
                    .equals(other.getTextStyle());
            result = result && getText()
                    .equals(other.getText());
            result = result && getCreateArgs()
                    .equals(other.getCreateArgs());
            result = result && (getShapeType()
                    == other.getShapeType());
            result = result && getGroupId()
                    .equals(other.getGroupId());
            result = result && getResource()
                    .equals(other.getResource());
            result = result && (getShapeStatus()
                    == other.getShapeStatus());
            result = result && getRevisionId()
                    .equals(other.getRevisionId());
            result = result && getLineStyle()
                    .equals(other.getLineStyle());
            result = result && getInfoRevisionId()
                    .equals(other.getInfoRevisionId());
            result = result && getTagIdList()
                    .equals(other.getTagIdList());
            result = result && getExtra()
                    .equals(other.getExtra());
            result = result && getLinkIdList()
                    .equals(other.getLinkIdList());
            result = result && getRichText()
                    .equals(other.getRichText());
            result = result && (getFillColor()
                    == other.getFillColor());
            result = result && getOptions()
                    .equals(other.getOptions());
            result = result && getPointList()
                    .equals(other.getPointList());
            result = result && getConnectionBean()
                    .equals(other.getConnectionBean());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Unlike the list type, every field is mixed in whether or not it holds its default, each
         * as field number and then value. Longs go through Internal.hashLong and the float through
         * its bit pattern, matching equals.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UNIQUEID_FIELD_NUMBER;
            hash = (53 * hash) + getUniqueId().hashCode();
            hash = (37 * hash) + CREATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getCreatedAt());
            hash = (37 * hash) + UPDATEDAT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getUpdatedAt());
            hash = (37 * hash) + COLOR_FIELD_NUMBER;
            hash = (53 * hash) + getColor();
            hash = (37 * hash) + THICKNESS_FIELD_NUMBER;
            hash = (53 * hash) + Float.floatToIntBits(
                    getThickness());
            hash = (37 * hash) + ZORDER_FIELD_NUMBER;
            hash = (53 * hash) + getZorder();
            hash = (37 * hash) + BOUNDINGRECT_FIELD_NUMBER;
            hash = (53 * hash) + getBoundingRect().hashCode();
            hash = (37 * hash) + MATRIXVALUES_FIELD_NUMBER;
            hash = (53 * hash) + getMatrixValues().hashCode();
            hash = (37 * hash) + TEXTSTYLE_FIELD_NUMBER;
            hash = (53 * hash) + getTextStyle().hashCode();
            hash = (37 * hash) + TEXT_FIELD_NUMBER;
            hash = (53 * hash) + getText().hashCode();
            hash = (37 * hash) + CREATEARGS_FIELD_NUMBER;
            hash = (53 * hash) + getCreateArgs().hashCode();
            hash = (37 * hash) + SHAPETYPE_FIELD_NUMBER;
            hash = (53 * hash) + getShapeType();
            hash = (37 * hash) + GROUPID_FIELD_NUMBER;
            hash = (53 * hash) + getGroupId().hashCode();
            hash = (37 * hash) + RESOURCE_FIELD_NUMBER;
            hash = (53 * hash) + getResource().hashCode();
            hash = (37 * hash) + SHAPESTATUS_FIELD_NUMBER;
            hash = (53 * hash) + getShapeStatus();
            hash = (37 * hash) + REVISIONID_FIELD_NUMBER;
            hash = (53 * hash) + getRevisionId().hashCode();
            hash = (37 * hash) + LINESTYLE_FIELD_NUMBER;
            hash = (53 * hash) + getLineStyle().hashCode();
            hash = (37 * hash) + INFOREVISIONID_FIELD_NUMBER;
            hash = (53 * hash) + getInfoRevisionId().hashCode();
            hash = (37 * hash) + TAGIDLIST_FIELD_NUMBER;
            hash = (53 * hash) + getTagIdList().hashCode();
            hash = (37 * hash) + EXTRA_FIELD_NUMBER;
            hash = (53 * hash) + getExtra().hashCode();
            hash = (37 * hash) + LINKIDLIST_FIELD_NUMBER;
            hash = (53 * hash) + getLinkIdList().hashCode();
            hash = (37 * hash) + RICHTEXT_FIELD_NUMBER;
            hash = (53 * hash) + getRichText().hashCode();
            hash = (37 * hash) + FILLCOLOR_FIELD_NUMBER;
            hash = (53 * hash) + getFillColor();
            hash = (37 * hash) + OPTIONS_FIELD_NUMBER;
            hash = (53 * hash) + getOptions().hashCode();
            hash = (37 * hash) + POINTLIST_FIELD_NUMBER;
            hash = (53 * hash) + getPointList().hashCode();
            hash = (37 * hash) + CONNECTIONBEAN_FIELD_NUMBER;
            hash = (53 * hash) + getConnectionBean().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The default instance gets an empty Builder without a merge. Any other record copies its
         * non-default fields in.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public ShapeInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code ShapeInfoProto}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:ShapeInfoProto)
                ShapeInfoProtoOrBuilder {
            /**
             * Builder fields mirror the record fields but are not volatile. String fields again
             * hold either String or ByteString, with the same swap-and-store getters.
             */
            private Object uniqueId_ = "";
            private long createdAt_;
            private long updatedAt_;
            private int color_;
            private float thickness_;
            private int zorder_;
            private Object boundingRect_ = "";
            private Object matrixValues_ = "";
            private Object textStyle_ = "";
            private Object text_ = "";
            private Object createArgs_ = "";
            private int shapeType_;
            private Object groupId_ = "";
            private Object resource_ = "";
            private int shapeStatus_;
            private Object revisionId_ = "";
            private Object lineStyle_ = "";
            private Object infoRevisionId_ = "";
            private Object tagIdList_ = "";
            private Object extra_ = "";
            private Object linkIdList_ = "";
            private Object richText_ = "";
            private int fillColor_;
            private Object options_ = "";
            /**
             * Starts as ByteString.EMPTY, matching the record default, so an untouched Builder
             * builds an empty pointList.
             */
            private ByteString pointList_ = ByteString.EMPTY;
            private Object connectionBean_ = "";

            // Construct using
            // com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto.ShapeInfoProto.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return NoteShapeDocProto.shapeInfoProtoDescriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return NoteShapeDocProto.shapeInfoProtoFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ShapeInfoProto.class, Builder.class);
            }

            /**
             * This type has no message-typed fields, so even with the flag on there is nothing to
             * create and the body is empty.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to the value the record's default constructor uses, so building
             * right after clear gives a record equal to getDefaultInstance. super.clear also drops
             * unknown fields.
             */
            public Builder clear() {
                super.clear();
                uniqueId_ = "";

                createdAt_ = 0L;

                updatedAt_ = 0L;

                color_ = 0;

                thickness_ = 0F;

                zorder_ = 0;

                boundingRect_ = "";

                matrixValues_ = "";

                textStyle_ = "";

                text_ = "";

                createArgs_ = "";

                shapeType_ = 0;

                groupId_ = "";

                resource_ = "";

                shapeStatus_ = 0;

                revisionId_ = "";

                lineStyle_ = "";

                infoRevisionId_ = "";

                tagIdList_ = "";

                extra_ = "";

                linkIdList_ = "";

                richText_ = "";

                fillColor_ = 0;

                options_ = "";

                pointList_ = ByteString.EMPTY;

                connectionBean_ = "";

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return NoteShapeDocProto.shapeInfoProtoDescriptor;
            }

            public ShapeInfoProto getDefaultInstanceForType() {
                return ShapeInfoProto.getDefaultInstance();
            }

            /**
             * buildPartial does the work, and the initialization check always passes for this
             * type.
             */
            public ShapeInfoProto build() {
                ShapeInfoProto result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each field reference into the new record. Strings and ByteStrings cannot be
             * changed, so later setters on this Builder replace references here and leave the
             * built record as it was.
             */
            public ShapeInfoProto buildPartial() {
                ShapeInfoProto result = new ShapeInfoProto(this);
                result.uniqueId_ = uniqueId_;
                result.createdAt_ = createdAt_;
                result.updatedAt_ = updatedAt_;
                result.color_ = color_;
                result.thickness_ = thickness_;
                result.zorder_ = zorder_;
                result.boundingRect_ = boundingRect_;
                result.matrixValues_ = matrixValues_;
                result.textStyle_ = textStyle_;
                result.text_ = text_;
                result.createArgs_ = createArgs_;
                result.shapeType_ = shapeType_;
                result.groupId_ = groupId_;
                result.resource_ = resource_;
                result.shapeStatus_ = shapeStatus_;
                result.revisionId_ = revisionId_;
                result.lineStyle_ = lineStyle_;
                result.infoRevisionId_ = infoRevisionId_;
                result.tagIdList_ = tagIdList_;
                result.extra_ = extra_;
                result.linkIdList_ = linkIdList_;
                result.richText_ = richText_;
                result.fillColor_ = fillColor_;
                result.options_ = options_;
                result.pointList_ = pointList_;
                result.connectionBean_ = connectionBean_;
                // Marks the Builder as built, so its next change notifies a parent builder again.
                onBuilt();
                return result;
            }

            /**
             * The base clone goes through buildPartial and a merge into a new Builder, so the copy
             * holds the same values and unknown fields.
             */
            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index,
                        value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * A record of this type takes the typed merge below. Any other message is merged
             * reflectively by the base class.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ShapeInfoProto) {
                    return mergeFrom((ShapeInfoProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * proto3 merge: each field of other overwrites this Builder's value only when other's
             * value is not the default, so a merge can set a field but never clear it. Example:
             * this has color 5, and other has color 0 and zorder 2; the result keeps color 5 and
             * takes zorder 2.
             */
            public Builder mergeFrom(ShapeInfoProto other) {
                if (other == ShapeInfoProto
                        .getDefaultInstance()) {
                    return this;
                }
                // The stored Object is copied as it stands, String or ByteString, to avoid
                // converting. getUniqueId is called only to test for emptiness.
                if (!other.getUniqueId().isEmpty()) {
                    uniqueId_ = other.uniqueId_;
                    onChanged();
                }
                // Scalars go through their setters, each of which calls onChanged itself.
                if (other.getCreatedAt() != 0L) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0L) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (other.getColor() != 0) {
                    setColor(other.getColor());
                }
                // A thickness of -0.0F in other equals 0F and is not copied.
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
                if (!other.getCreateArgs().isEmpty()) {
                    createArgs_ = other.createArgs_;
                    onChanged();
                }
                if (other.getShapeType() != 0) {
                    setShapeType(other.getShapeType());
                }
                if (!other.getGroupId().isEmpty()) {
                    groupId_ = other.groupId_;
                    onChanged();
                }
                if (!other.getResource().isEmpty()) {
                    resource_ = other.resource_;
                    onChanged();
                }
                if (other.getShapeStatus() != 0) {
                    setShapeStatus(other.getShapeStatus());
                }
                if (!other.getRevisionId().isEmpty()) {
                    revisionId_ = other.revisionId_;
                    onChanged();
                }
                if (!other.getLineStyle().isEmpty()) {
                    lineStyle_ = other.lineStyle_;
                    onChanged();
                }
                if (!other.getInfoRevisionId().isEmpty()) {
                    infoRevisionId_ = other.infoRevisionId_;
                    onChanged();
                }
                if (!other.getTagIdList().isEmpty()) {
                    tagIdList_ = other.tagIdList_;
                    onChanged();
                }
                if (!other.getExtra().isEmpty()) {
                    extra_ = other.extra_;
                    onChanged();
                }
                if (!other.getLinkIdList().isEmpty()) {
                    linkIdList_ = other.linkIdList_;
                    onChanged();
                }
                if (!other.getRichText().isEmpty()) {
                    richText_ = other.richText_;
                    onChanged();
                }
                if (other.getFillColor() != 0) {
                    setFillColor(other.getFillColor());
                }
                if (!other.getOptions().isEmpty()) {
                    options_ = other.options_;
                    onChanged();
                }
                // Compared by reference with ByteString.EMPTY, so an empty ByteString that is a
                // different instance is still copied through setPointList. The result holds empty
                // bytes either way.
                if (other.getPointList() != ByteString.EMPTY) {
                    setPointList(other.getPointList());
                }
                if (!other.getConnectionBean().isEmpty()) {
                    connectionBean_ = other.connectionBean_;
                    onChanged();
                }
                // Unknown fields of other are merged into this Builder's set, and onChanged then
                // runs even when no known field changed.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On success the parsed record is merged field by field, so values already in the
             * Builder survive where the input has defaults. On failure the partial record is
             * merged before the error is rethrown with any wrapped IOException unwrapped.
             */
            public Builder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ShapeInfoProto parsedMessage = null;
                try {
                    parsedMessage =
                            PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ShapeInfoProto) e
                            .getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>string uniqueId = 1;</code>
             */
            public String getUniqueId() {
                // Same lazy decode as the record getter. In a Builder, the ByteString form comes
                // from setUniqueIdBytes, mergeFrom or getUniqueIdBytes.
                Object ref = uniqueId_;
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
                // Encodes once and stores the ByteString, so buildPartial hands the byte form to
                // the record.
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

            /**
             * <code>string uniqueId = 1;</code>
             */
            public Builder setUniqueId(
                    String value) {
                // null is rejected with NullPointerException, so the field never holds null. An
                // empty string is accepted and means the field is not written.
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

                // Takes the reset value from the default instance, which is "".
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
                // The bytes must be valid UTF-8, otherwise IllegalArgumentException is thrown, so
                // the record's String getters can always decode them.
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                uniqueId_ = value;
                onChanged();
                return this;
            }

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

                // Any long is accepted. Setting 0 has the same effect on the output as clearing,
                // since writeTo then skips the field.
                createdAt_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int64 createdAt = 2;</code>
             */
            public Builder clearCreatedAt() {

                createdAt_ = 0L;
                onChanged();
                return this;
            }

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

                // Any long, negative included. A negative value costs ten varint bytes when
                // written.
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

            /**
             * <code>int32 color = 4;</code>
             */
            public int getColor() {
                return color_;
            }

            /**
             * <code>int32 color = 4;</code>
             */
            public Builder setColor(int value) {

                // Any int is accepted. Negative values are stored as is and cost ten varint bytes
                // when written.
                color_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 color = 4;</code>
             */
            public Builder clearColor() {

                color_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>float thickness = 5;</code>
             */
            public float getThickness() {
                return thickness_;
            }

            /**
             * <code>float thickness = 5;</code>
             */
            public Builder setThickness(float value) {

                // Any float is stored, NaN and infinities included. Only 0 and -0 are left out of
                // the output.
                thickness_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>float thickness = 5;</code>
             */
            public Builder clearThickness() {

                thickness_ = 0F;
                onChanged();
                return this;
            }

            /**
             * <code>int32 zorder = 6;</code>
             */
            public int getZorder() {
                return zorder_;
            }

            /**
             * <code>int32 zorder = 6;</code>
             */
            public Builder setZorder(int value) {

                // Any int. 0 here reads back the same as an unset field.
                zorder_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 zorder = 6;</code>
             */
            public Builder clearZorder() {

                zorder_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string boundingRect = 7;</code>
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
             * <code>string boundingRect = 7;</code>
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
             * <code>string boundingRect = 7;</code>
             */
            public Builder setBoundingRect(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // The String is stored as given and encoded only when serialized or when
                // getBoundingRectBytes is called.
                boundingRect_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string boundingRect = 7;</code>
             */
            public Builder clearBoundingRect() {

                // Resets to "", the default instance's value, so the field is left out of the
                // output.
                boundingRect_ = getDefaultInstance().getBoundingRect();
                onChanged();
                return this;
            }

            /**
             * <code>string boundingRect = 7;</code>
             */
            public Builder setBoundingRectBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The UTF-8 check runs here, at set time, because the stored bytes are later
                // decoded without any check.
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                boundingRect_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string matrixValues = 8;</code>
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
             * <code>string matrixValues = 8;</code>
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
             * <code>string matrixValues = 8;</code>
             */
            public Builder setMatrixValues(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check. No format is enforced on the text.
                matrixValues_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string matrixValues = 8;</code>
             */
            public Builder clearMatrixValues() {

                matrixValues_ = getDefaultInstance().getMatrixValues();
                onChanged();
                return this;
            }

            /**
             * <code>string matrixValues = 8;</code>
             */
            public Builder setMatrixValuesBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not valid UTF-8 before storing them, keeping the field
                // decodable.
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                matrixValues_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string textStyle = 9;</code>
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
             * <code>string textStyle = 9;</code>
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
             * <code>string textStyle = 9;</code>
             */
            public Builder setTextStyle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                textStyle_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string textStyle = 9;</code>
             */
            public Builder clearTextStyle() {

                textStyle_ = getDefaultInstance().getTextStyle();
                onChanged();
                return this;
            }

            /**
             * <code>string textStyle = 9;</code>
             */
            public Builder setTextStyleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                textStyle_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string text = 10;</code>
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
             * <code>string text = 10;</code>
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
             * <code>string text = 10;</code>
             */
            public Builder setText(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given. An empty string clears the field on the wire.
                text_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string text = 10;</code>
             */
            public Builder clearText() {

                text_ = getDefaultInstance().getText();
                onChanged();
                return this;
            }

            /**
             * <code>string text = 10;</code>
             */
            public Builder setTextBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as the other byte setters.
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                text_ = value;
                onChanged();
                return this;
            }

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

                // Stored as given after the null check.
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
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                createArgs_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 shapeType = 12;</code>
             */
            public int getShapeType() {
                return shapeType_;
            }

            /**
             * <code>int32 shapeType = 12;</code>
             */
            public Builder setShapeType(int value) {

                // Any int. No range or set of allowed values is checked here.
                shapeType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 shapeType = 12;</code>
             */
            public Builder clearShapeType() {

                shapeType_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string groupId = 13;</code>
             */
            public String getGroupId() {
                Object ref = groupId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    groupId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string groupId = 13;</code>
             */
            public ByteString
            getGroupIdBytes() {
                Object ref = groupId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    groupId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string groupId = 13;</code>
             */
            public Builder setGroupId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                groupId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string groupId = 13;</code>
             */
            public Builder clearGroupId() {

                groupId_ = getDefaultInstance().getGroupId();
                onChanged();
                return this;
            }

            /**
             * <code>string groupId = 13;</code>
             */
            public Builder setGroupIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                groupId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string resource = 14;</code>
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
             * <code>string resource = 14;</code>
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
             * <code>string resource = 14;</code>
             */
            public Builder setResource(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                resource_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string resource = 14;</code>
             */
            public Builder clearResource() {

                resource_ = getDefaultInstance().getResource();
                onChanged();
                return this;
            }

            /**
             * <code>string resource = 14;</code>
             */
            public Builder setResourceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                resource_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 shapeStatus = 15;</code>
             */
            public int getShapeStatus() {
                return shapeStatus_;
            }

            /**
             * <code>int32 shapeStatus = 15;</code>
             */
            public Builder setShapeStatus(int value) {

                // Any int, with 0 matching the default.
                shapeStatus_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 shapeStatus = 15;</code>
             */
            public Builder clearShapeStatus() {

                shapeStatus_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string revisionId = 16;</code>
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
             * <code>string revisionId = 16;</code>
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
             * <code>string revisionId = 16;</code>
             */
            public Builder setRevisionId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given. This field's two-byte tag adds one byte to the output whenever
                // it is non-empty.
                revisionId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string revisionId = 16;</code>
             */
            public Builder clearRevisionId() {

                revisionId_ = getDefaultInstance().getRevisionId();
                onChanged();
                return this;
            }

            /**
             * <code>string revisionId = 16;</code>
             */
            public Builder setRevisionIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                revisionId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string lineStyle = 17;</code>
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
             * <code>string lineStyle = 17;</code>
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
             * <code>string lineStyle = 17;</code>
             */
            public Builder setLineStyle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                lineStyle_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string lineStyle = 17;</code>
             */
            public Builder clearLineStyle() {

                lineStyle_ = getDefaultInstance().getLineStyle();
                onChanged();
                return this;
            }

            /**
             * <code>string lineStyle = 17;</code>
             */
            public Builder setLineStyleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                lineStyle_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string infoRevisionId = 18;</code>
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
             * <code>string infoRevisionId = 18;</code>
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
             * <code>string infoRevisionId = 18;</code>
             */
            public Builder setInfoRevisionId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                infoRevisionId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string infoRevisionId = 18;</code>
             */
            public Builder clearInfoRevisionId() {

                infoRevisionId_ = getDefaultInstance().getInfoRevisionId();
                onChanged();
                return this;
            }

            /**
             * <code>string infoRevisionId = 18;</code>
             */
            public Builder setInfoRevisionIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                infoRevisionId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string tagIdList = 19;</code>
             */
            public String getTagIdList() {
                Object ref = tagIdList_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    tagIdList_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string tagIdList = 19;</code>
             */
            public ByteString
            getTagIdListBytes() {
                Object ref = tagIdList_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    tagIdList_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string tagIdList = 19;</code>
             */
            public Builder setTagIdList(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as one string. No list validation is applied.
                tagIdList_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string tagIdList = 19;</code>
             */
            public Builder clearTagIdList() {

                tagIdList_ = getDefaultInstance().getTagIdList();
                onChanged();
                return this;
            }

            /**
             * <code>string tagIdList = 19;</code>
             */
            public Builder setTagIdListBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                tagIdList_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string extra = 20;</code>
             */
            public String getExtra() {
                Object ref = extra_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    extra_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string extra = 20;</code>
             */
            public ByteString
            getExtraBytes() {
                Object ref = extra_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    extra_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string extra = 20;</code>
             */
            public Builder setExtra(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                extra_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string extra = 20;</code>
             */
            public Builder clearExtra() {

                extra_ = getDefaultInstance().getExtra();
                onChanged();
                return this;
            }

            /**
             * <code>string extra = 20;</code>
             */
            public Builder setExtraBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                extra_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string linkIdList = 21;</code>
             */
            public String getLinkIdList() {
                Object ref = linkIdList_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    linkIdList_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string linkIdList = 21;</code>
             */
            public ByteString
            getLinkIdListBytes() {
                Object ref = linkIdList_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    linkIdList_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string linkIdList = 21;</code>
             */
            public Builder setLinkIdList(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as one string after the null check.
                linkIdList_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string linkIdList = 21;</code>
             */
            public Builder clearLinkIdList() {

                linkIdList_ = getDefaultInstance().getLinkIdList();
                onChanged();
                return this;
            }

            /**
             * <code>string linkIdList = 21;</code>
             */
            public Builder setLinkIdListBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                linkIdList_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string richText = 22;</code>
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
             * <code>string richText = 22;</code>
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
             * <code>string richText = 22;</code>
             */
            public Builder setRichText(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                richText_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string richText = 22;</code>
             */
            public Builder clearRichText() {

                richText_ = getDefaultInstance().getRichText();
                onChanged();
                return this;
            }

            /**
             * <code>string richText = 22;</code>
             */
            public Builder setRichTextBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                richText_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 fillColor = 23;</code>
             */
            public int getFillColor() {
                return fillColor_;
            }

            /**
             * <code>int32 fillColor = 23;</code>
             */
            public Builder setFillColor(int value) {

                // Any int, handled like setColor.
                fillColor_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 fillColor = 23;</code>
             */
            public Builder clearFillColor() {

                fillColor_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string options = 24;</code>
             */
            public String getOptions() {
                Object ref = options_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    options_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string options = 24;</code>
             */
            public ByteString
            getOptionsBytes() {
                Object ref = options_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    options_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string options = 24;</code>
             */
            public Builder setOptions(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                options_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string options = 24;</code>
             */
            public Builder clearOptions() {

                options_ = getDefaultInstance().getOptions();
                onChanged();
                return this;
            }

            /**
             * <code>string options = 24;</code>
             */
            public Builder setOptionsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                options_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bytes pointList = 25;</code>
             */
            public ByteString getPointList() {
                return pointList_;
            }

            /**
             * <code>bytes pointList = 25;</code>
             */
            public Builder setPointList(ByteString value) {
                // null is rejected. Any bytes are accepted, including data that is not UTF-8,
                // since this is a bytes field.
                if (value == null) {
                    throw new NullPointerException();
                }

                pointList_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bytes pointList = 25;</code>
             */
            public Builder clearPointList() {

                // Restores ByteString.EMPTY from the default instance.
                pointList_ = getDefaultInstance().getPointList();
                onChanged();
                return this;
            }

            /**
             * <code>string connectionBean = 26;</code>
             */
            public String getConnectionBean() {
                Object ref = connectionBean_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    connectionBean_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string connectionBean = 26;</code>
             */
            public ByteString
            getConnectionBeanBytes() {
                Object ref = connectionBean_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    connectionBean_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string connectionBean = 26;</code>
             */
            public Builder setConnectionBean(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // Stored as given after the null check.
                connectionBean_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string connectionBean = 26;</code>
             */
            public Builder clearConnectionBean() {

                connectionBean_ = getDefaultInstance().getConnectionBean();
                onChanged();
                return this;
            }

            /**
             * <code>string connectionBean = 26;</code>
             */
            public Builder setConnectionBeanBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as the other byte setters.
                GeneratedMessageV3.checkByteStringIsUtf8(value);

                connectionBean_ = value;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // The given set replaces the Builder's unknown fields.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Merges into the existing unknown fields instead of replacing them.
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Set exactly once in the static block below. The nested classes read it for getDescriptor and
     * getDescriptorForType.
     */
    private static final Descriptors.Descriptor
            shapeInfoProtoListDescriptor;
    /**
     * Built once in the static block, then bound to the message and Builder classes lazily on
     * first use through ensureFieldAccessorsInitialized.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable shapeInfoProtoListFieldAccessorTable;
    /**
     * Descriptor of the shape record, taken by index 1 from the file descriptor.
     */
    private static final Descriptors.Descriptor
            shapeInfoProtoDescriptor;
    /**
     * Accessor table for the shape record, bound lazily like the list table.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable shapeInfoProtoFieldAccessorTable;
    /**
     * Not final, because it is assigned through setDescriptor from inside the assigner callback
     * rather than directly in the static block.
     */
    private static Descriptors.FileDescriptor fileDescriptor;
    /**
     * Stores the descriptor and returns it, so the callback can set the field in one call.
     */
    private static Descriptors.FileDescriptor setDescriptor(Descriptors.FileDescriptor fd) {
        fileDescriptor = fd;
        return fd;
    }
    /**
     * Gives the whole file's descriptor, from which both message descriptors are taken by index.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    static {
        // Serialized file descriptor. The literals are joined into one string and parsed as a
        // whole. Its field numbers, types and order must match the parser cases and the accessor
        // names below, or reflection and parsing would disagree.
        String[] descriptorData = {
                "\n\027NoteShapeDocProto.proto\"4\n\022ShapeInfoPro" +
                        "toList\022\036\n\005proto\030\001 \003(\0132\017.ShapeInfoProto\"\374" +
                        "\003\n\016ShapeInfoProto\022\020\n\010uniqueId\030\001 \001(\t\022\021\n\tc" +
                        "reatedAt\030\002 \001(\003\022\021\n\tupdatedAt\030\003 \001(\003\022\r\n\005col" +
                        "or\030\004 \001(\005\022\021\n\tthickness\030\005 \001(\002\022\016\n\006zorder\030\006 " +
                        "\001(\005\022\024\n\014boundingRect\030\007 \001(\t\022\024\n\014matrixValue" +
                        "s\030\010 \001(\t\022\021\n\ttextStyle\030\t \001(\t\022\014\n\004text\030\n \001(\t" +
                        "\022\022\n\ncreateArgs\030\013 \001(\t\022\021\n\tshapeType\030\014 \001(\005" +
                        "\022\017\n\007groupId\030\r \001(\t\022\020\n\010resource\030\016 \001(\t\022\023\n\013s" +
                        "hapeStatus\030\017 \001(\005\022\022\n\nrevisionId\030\020 \001(\t\022\021\n\t" +
                        "lineStyle\030\021 \001(\t\022\026\n\016infoRevisionId\030\022 \001(\t\022" +
                        "\021\n\ttagIdList\030\023 \001(\t\022\r\n\005extra\030\024 \001(\t\022\022\n\nlin" +
                        "kIdList\030\025 \001(\t\022\020\n\010richText\030\026 \001(\t\022\021\n\tfillC" +
                        "olor\030\027 \001(\005\022\017\n\007options\030\030 \001(\t\022\021\n\tpointList" +
                        "\030\031 \001(\014\022\026\n\016connectionBean\030\032 \001(\tB,\n*com.ony" +
                        "x.android.sdk.replicator.note.protob\006pro" +
                        "to3"
        };
        // Callback that the library invokes with the built descriptor. It stores the descriptor
        // and returns null, meaning no extension registry is needed.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        setDescriptor(root);
                        return null;
                    }
                };
        // Builds the descriptor from the data, with an empty dependency array since this file
        // imports no other. This must finish before the lines below read getDescriptor.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
        // Message types come back in declaration order, and get(0) is the list type that the table
        // built next is paired with.
        shapeInfoProtoListDescriptor =
                getDescriptor().getMessageTypes().get(0);
        // Accessor names are the camel-case field names. The library derives the getter and setter
        // method names from them to reach the field reflectively.
        shapeInfoProtoListFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                shapeInfoProtoListDescriptor,
                new String[]{"Proto",});
        // get(1) is the shape record, the second type declared in the data.
        shapeInfoProtoDescriptor =
                getDescriptor().getMessageTypes().get(1);
        // The 26 names must stay in field declaration order, because the table matches them to
        // descriptor fields by position. A reordered or missing name would bind the wrong accessor
        // or fail on first use.
        shapeInfoProtoFieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                shapeInfoProtoDescriptor,
                new String[]{"UniqueId", "CreatedAt", "UpdatedAt", "Color", "Thickness", "Zorder", "BoundingRect", "MatrixValues", "TextStyle", "Text", "CreateArgs", "ShapeType", "GroupId", "Resource", "ShapeStatus", "RevisionId", "LineStyle", "InfoRevisionId", "TagIdList", "Extra", "LinkIdList", "RichText", "FillColor", "Options", "PointList", "ConnectionBean",});
    }
}

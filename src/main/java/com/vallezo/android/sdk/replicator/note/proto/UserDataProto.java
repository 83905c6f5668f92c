/*
 * Defines a protobuf message, DataCollection, that groups seven optional sub-messages: template,
 * cover, document tag, page tag, excerpt collection, note info and tag lists. The file also holds
 * the message's read interface, its immutable message class and its mutable Builder. Loading the
 * outer class builds the file descriptor from a serialized schema and six dependency descriptors,
 * stores the root through setDescriptor, and then derives the DataCollection descriptor and
 * reflection accessor table that the message and Builder both read. Bytes enter through PARSER
 * into a tag-reading constructor and leave through writeTo and getSerializedSize in field-number
 * order; Builder holds each field either as a plain message or through a lazily created nested
 * field builder.
 */
package com.vallezo.android.sdk.replicator.note.proto;

/**
 * Holds only static schema state and static accessors. DataCollection and its Builder look up
 * their descriptor and accessor table here, so using either one reflectively first runs this
 * class's static initializer below.
 */
public final class UserDataProto {
    /**
     * Message-type descriptor for DataCollection, assigned once in the static block from the root
     * file descriptor. DataCollection.getDescriptor, Builder.getDescriptor and
     * Builder.getDescriptorForType all return this same object.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
            dataCollectionDescriptor;
    /**
     * Reflection table that maps the seven field descriptors to the typed has/get/set methods. It
     * is created in the static block but only bound to concrete classes later, when
     * internalGetFieldAccessorTable calls ensureFieldAccessorsInitialized.
     */
    public static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            dataCollectionFieldAccessorTable;
    /**
     * Root descriptor for the whole schema file. It is not final because the library hands it over
     * through the assigner callback rather than by return value, so it stays null until that
     * callback has run inside internalBuildGeneratedFileFrom.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;

    static {
        // Serialized schema, split into string pieces that concatenate into a single array
        // element. The library parses it into the file descriptor; any edit must stay consistent
        // with the field numbers, parse cases and accessor names used throughout this class, or
        // reflection and the wire format will disagree.
        String[] descriptorData = {
                "\n\023UserDataProto.proto\032\023TemplateProto.prot" +
                        "o\032\020CoverProto.proto\032\016TagProto.proto\032\022PageTa" +
                        "gProto.proto\032\034ExcerptCollectionProto.prot" +
                        "o\032\023NoteInfoProto.proto\"\214\002\n\016DataCollection" +
                        "\022#\n\014templateList\030\001 \001(\0132\r.TemplateList\022\035\n\t" +
                        "coverList\030\002 \001(\0132\n.CoverList\022\034\n\ndocTagList" +
                        "\030\003 \001(\0132\010.TagList\022!\n\013pageTagList\030\004 \001(\0132\f.P" +
                        "ageTagList\0225\n\025excerptCollectionList\030\005 \001(" +
                        "\0132\026.ExcerptCollectionList\022#\n\014noteInfoLis" +
                        "t\030\006 \001(\0132\r.NoteInfoList\022\031\n\007tagList\030\007 \001(\0132\010" +
                        ".TagListB/\n-com.vallezo.android.sdk.replica" +
                        "tor.note.protob\006proto3"
        };
        // Callback the library invokes with the freshly built root descriptor. It stores the root
        // through setDescriptor so getDescriptor works for the lines that follow. Returning null
        // supplies no extension registry, so the descriptor's options are not reparsed.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @java.lang.Override
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(com.google.protobuf.Descriptors.FileDescriptor root) {
                        UserDataProto.setDescriptor(root);
                        return null;
                    }
                };
        // Links the serialized schema against its six dependencies. Each dependency's
        // getDescriptor is evaluated as an argument before the call, which initializes those
        // classes first. Any exception thrown here escapes the static initializer, so the JVM
        // marks UserDataProto unusable and later uses fail with initialization errors.
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[]{
                TemplateProto.getDescriptor(), CoverProto.getDescriptor(), TagProto.getDescriptor(), PageTagProto.getDescriptor(), ExcerptCollectionProto.getDescriptor(), NoteInfoProto.getDescriptor(),
        }, assigner);
        // Takes message type index 0, which relies on DataCollection being declared first in the
        // schema; reordering message declarations there would bind this field, and every accessor
        // built from it, to the wrong type.
        dataCollectionDescriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are the capitalized field names, listed in field-number order 1 to 7. The
        // reflection layer forms method names such as getTemplateList and hasTemplateList from
        // them. Renaming a typed accessor, or reordering this list against the descriptor's field
        // order, breaks reflective access.
        dataCollectionFieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                dataCollectionDescriptor,
                new String[]{"TemplateList", "CoverList", "DocTagList", "PageTagList", "ExcerptCollectionList", "NoteInfoList", "TagList",});
        // The returned values are discarded; these calls only make sure each dependency class has
        // finished its own static initialization before this class's initialization completes.
        TemplateProto.getDescriptor();
        CoverProto.getDescriptor();
        TagProto.getDescriptor();
        PageTagProto.getDescriptor();
        ExcerptCollectionProto.getDescriptor();
        NoteInfoProto.getDescriptor();
    }

    /**
     * The body is empty, so passing any registry leaves it unchanged; nothing from this schema is
     * added.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Casts the full registry down to the lite type so both overloads share the one (empty) lite
     * body.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Read by DataCollection.getDescriptor and Builder's descriptor methods; it is non-null once
     * the static block above has completed.
     */
    public static com.google.protobuf.Descriptors.Descriptor
    getDataCollectionDescriptor() {
        return dataCollectionDescriptor;
    }

    /**
     * Returns the table unbound; callers bind it to concrete classes through
     * ensureFieldAccessorsInitialized before reflective use.
     */
    public static com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    getDataCollectionFieldAccessorTable() {
        return dataCollectionFieldAccessorTable;
    }

    /**
     * Called from the assigner during the static block, and returns its argument unchanged. A
     * later call replaces what getDescriptor returns but not dataCollectionDescriptor or the
     * accessor table, which were each read from the root once.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    setDescriptor(com.google.protobuf.Descriptors.FileDescriptor descriptor) {
        UserDataProto.fileDescriptor = descriptor;
        return descriptor;
    }

    /**
     * Returns null if read before the assigner has run, for example by code that runs earlier in
     * this class's own static initialization.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

    /**
     * Read-only view shared by DataCollection and its Builder. Each field has three methods: hasX
     * reports presence, getX returns a value (both implementations here substitute the type's
     * default instance when the field is absent), and getXOrBuilder lets a Builder expose a live
     * nested builder without building a message.
     */
    public interface DataCollectionOrBuilder extends
            // @@protoc_insertion_point(interface_extends:DataCollection)
            com.google.protobuf.MessageOrBuilder {

        /**
         * <pre>
         * template
         * </pre>
         *
         * <code>.TemplateList templateList = 1;</code>
         */
        boolean hasTemplateList();

        /**
         * <pre>
         * template
         * </pre>
         *
         * <code>.TemplateList templateList = 1;</code>
         */
        TemplateProto.TemplateList getTemplateList();

        /**
         * <pre>
         * template
         * </pre>
         *
         * <code>.TemplateList templateList = 1;</code>
         */
        TemplateProto.TemplateListOrBuilder getTemplateListOrBuilder();

        /**
         * <code>.CoverList coverList = 2;</code>
         */
        boolean hasCoverList();

        /**
         * <code>.CoverList coverList = 2;</code>
         */
        CoverProto.CoverList getCoverList();

        /**
         * <code>.CoverList coverList = 2;</code>
         */
        CoverProto.CoverListOrBuilder getCoverListOrBuilder();

        /**
         * <pre>
         * tag
         * </pre>
         *
         * <code>.TagList docTagList = 3;</code>
         */
        boolean hasDocTagList();

        /**
         * <pre>
         * tag
         * </pre>
         *
         * <code>.TagList docTagList = 3;</code>
         */
        TagProto.TagList getDocTagList();

        /**
         * <pre>
         * tag
         * </pre>
         *
         * <code>.TagList docTagList = 3;</code>
         */
        TagProto.TagListOrBuilder getDocTagListOrBuilder();

        /**
         * <pre>
         * page tag
         * </pre>
         *
         * <code>.PageTagList pageTagList = 4;</code>
         */
        boolean hasPageTagList();

        /**
         * <pre>
         * page tag
         * </pre>
         *
         * <code>.PageTagList pageTagList = 4;</code>
         */
        PageTagProto.PageTagList getPageTagList();

        /**
         * <pre>
         * page tag
         * </pre>
         *
         * <code>.PageTagList pageTagList = 4;</code>
         */
        PageTagProto.PageTagListOrBuilder getPageTagListOrBuilder();

        /**
         * <pre>
         * excerpt collection
         * </pre>
         *
         * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
         */
        boolean hasExcerptCollectionList();

        /**
         * <pre>
         * excerpt collection
         * </pre>
         *
         * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
         */
        ExcerptCollectionProto.ExcerptCollectionList getExcerptCollectionList();

        /**
         * <pre>
         * excerpt collection
         * </pre>
         *
         * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
         */
        ExcerptCollectionProto.ExcerptCollectionListOrBuilder getExcerptCollectionListOrBuilder();

        /**
         * <pre>
         * note info
         * </pre>
         *
         * <code>.NoteInfoList noteInfoList = 6;</code>
         */
        boolean hasNoteInfoList();

        /**
         * <pre>
         * note info
         * </pre>
         *
         * <code>.NoteInfoList noteInfoList = 6;</code>
         */
        NoteInfoProto.NoteInfoList getNoteInfoList();

        /**
         * <pre>
         * note info
         * </pre>
         *
         * <code>.NoteInfoList noteInfoList = 6;</code>
         */
        NoteInfoProto.NoteInfoListOrBuilder getNoteInfoListOrBuilder();

        /**
         * <code>.TagList tagList = 7;</code>
         */
        boolean hasTagList();

        /**
         * <code>.TagList tagList = 7;</code>
         */
        TagProto.TagList getTagList();

        /**
         * <code>.TagList tagList = 7;</code>
         */
        TagProto.TagListOrBuilder getTagListOrBuilder();
    }

    /**
     * Protobuf type {@code DataCollection}
     */
    public static final class DataCollection extends
            com.google.protobuf.GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:DataCollection)
            DataCollectionOrBuilder {
        /**
         * Field numbers as written on the wire and mixed into hashCode. Because every field here
         * is a length-delimited message, its parse tag is number times 8 plus wire type 2; for
         * example field 7 gives 7 × 8 + 2 = 58, which is the last case in the parsing constructor.
         */
        public static final int TEMPLATELIST_FIELD_NUMBER = 1;
        public static final int COVERLIST_FIELD_NUMBER = 2;
        public static final int DOCTAGLIST_FIELD_NUMBER = 3;
        public static final int PAGETAGLIST_FIELD_NUMBER = 4;
        public static final int EXCERPTCOLLECTIONLIST_FIELD_NUMBER = 5;
        public static final int NOTEINFOLIST_FIELD_NUMBER = 6;
        public static final int TAGLIST_FIELD_NUMBER = 7;

        /**
         * Use DataCollection.newBuilder() to construct.
         */
        private DataCollection(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // Used only by Builder.buildPartial. The base constructor takes the builder's unknown
            // fields, and buildPartial assigns the seven field values right after construction.
            super(builder);
        }

        /**
         * Every field null means every field is absent. This state backs DEFAULT_INSTANCE and is
         * also the starting point that the parsing constructor reaches through this().
         */
        private DataCollection() {
            templateList_ = null;
            coverList_ = null;
            docTagList_ = null;
            pageTagList_ = null;
            excerptCollectionList_ = null;
            noteInfoList_ = null;
            tagList_ = null;

        }
        /**
         * Shared empty message assigned in the static block below. toBuilder and Builder.mergeFrom
         * compare against it by identity to skip needless copying and merging.
         */
        private static final DataCollection DEFAULT_INSTANCE;
        /**
         * The AbstractParser base supplies parseFrom for byte arrays, ByteStrings, ByteBuffers and
         * streams; each of these calls parsePartialFrom, which runs the parsing constructor, and
         * then checks the result with isInitialized.
         */
        private static final com.google.protobuf.Parser<DataCollection>
                PARSER = new com.google.protobuf.AbstractParser<DataCollection>() {
            public DataCollection parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return new DataCollection(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        /**
         * A null field means absent. The getters substitute the type's default instance, and
         * writeTo, getSerializedSize, equals and hashCode all test nullness. The declaration order
         * here has no effect on the wire order, which writeTo fixes as 1 to 7.
         */
        private TagProto.TagList tagList_;
        private NoteInfoProto.NoteInfoList noteInfoList_;
        private ExcerptCollectionProto.ExcerptCollectionList excerptCollectionList_;
        private PageTagProto.PageTagList pageTagList_;
        private TagProto.TagList docTagList_;
        private CoverProto.CoverList coverList_;
        private TemplateProto.TemplateList templateList_;

        /**
         * Cached result of isInitialized: -1 means not computed yet, 1 means true and 0 means
         * false. It is per instance because messages are immutable after construction.
         */
        private byte memoizedIsInitialized = -1;

        static {
            // Runs after PARSER is assigned, because static initializers run in textual order. The
            // default instance is built with the no-argument constructor, so all of its fields are
            // absent.
            DEFAULT_INSTANCE = new DataCollection();
        }

        /**
         * Reads tags until readTag returns 0 (end of input or of the enclosing length limit) or
         * until an unknown-field call reports an end-group tag. Each known tag fills one field,
         * and any other tag goes to the unknown-field set.
         */
        private DataCollection(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            // A null registry is rejected before any input is read, because every readMessage call
            // below passes it on to the nested parsers.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects fields whose tags are not handled below. They are kept on the message and
            // written back out by writeTo, so unrecognized data survives a parse-and-serialize
            // round trip.
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    // A return value of 0 is not a valid tag; it marks end of input or the end of
                    // the current length limit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // The default case comes before the numbered cases, but a switch
                            // matches by value, so its position changes nothing.
                            // parseUnknownFieldProto3 returns false when it meets an end-group
                            // tag, which ends this message.
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (1 × 8 + 2). If templateList appears
                        // more than once in the input, the later occurrence is merged into the
                        // earlier one through a builder rather than replacing it, which matches
                        // protobuf's rule for repeated singular message fields.
                        case 10: {
                            TemplateProto.TemplateList.Builder subBuilder = null;
                            if (templateList_ != null) {
                                subBuilder = templateList_.toBuilder();
                            }
                            // Parses the new occurrence on its own first. The merge below then
                            // layers it over the previous value, so fields set only in the earlier
                            // occurrence survive.
                            templateList_ = input.readMessage(TemplateProto.TemplateList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(templateList_);
                                // buildPartial rather than build, so that no initialization check
                                // is made on a value that is still mid-parse.
                                templateList_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 18 is field 2 (2 × 8 + 2). It uses the same merge-on-repeat handling
                        // as field 1.
                        case 18: {
                            CoverProto.CoverList.Builder subBuilder = null;
                            if (coverList_ != null) {
                                subBuilder = coverList_.toBuilder();
                            }
                            coverList_ = input.readMessage(CoverProto.CoverList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(coverList_);
                                coverList_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 26 is field 3, docTagList. It shares the TagList type with field 7,
                        // but the two are read into separate slots and never merged with each
                        // other.
                        case 26: {
                            TagProto.TagList.Builder subBuilder = null;
                            if (docTagList_ != null) {
                                subBuilder = docTagList_.toBuilder();
                            }
                            docTagList_ = input.readMessage(TagProto.TagList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(docTagList_);
                                docTagList_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 34 is field 4 (4 × 8 + 2), the page tag list, with the same
                        // merge-on-repeat handling.
                        case 34: {
                            PageTagProto.PageTagList.Builder subBuilder = null;
                            if (pageTagList_ != null) {
                                subBuilder = pageTagList_.toBuilder();
                            }
                            pageTagList_ = input.readMessage(PageTagProto.PageTagList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(pageTagList_);
                                pageTagList_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 42 is field 5 (5 × 8 + 2), the excerpt collection list.
                        case 42: {
                            ExcerptCollectionProto.ExcerptCollectionList.Builder subBuilder = null;
                            if (excerptCollectionList_ != null) {
                                subBuilder = excerptCollectionList_.toBuilder();
                            }
                            excerptCollectionList_ = input.readMessage(ExcerptCollectionProto.ExcerptCollectionList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(excerptCollectionList_);
                                excerptCollectionList_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 50 is field 6 (6 × 8 + 2), the note info list.
                        case 50: {
                            NoteInfoProto.NoteInfoList.Builder subBuilder = null;
                            if (noteInfoList_ != null) {
                                subBuilder = noteInfoList_.toBuilder();
                            }
                            noteInfoList_ = input.readMessage(NoteInfoProto.NoteInfoList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(noteInfoList_);
                                noteInfoList_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        // Tag 58 is field 7 (7 × 8 + 2), tagList; only the tag number separates it
                        // from docTagList.
                        case 58: {
                            TagProto.TagList.Builder subBuilder = null;
                            if (tagList_ != null) {
                                subBuilder = tagList_.toBuilder();
                            }
                            tagList_ = input.readMessage(TagProto.TagList.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(tagList_);
                                tagList_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches this partly filled message to the exception so callers such as
                // Builder.mergeFrom can recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Any other I/O failure is wrapped in the protobuf exception type, also carrying
                // the partial message, so callers handle a single exception type.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even a partial message carries the
                // unknown fields read so far and is sealed before it is handed out.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Delegating here triggers UserDataProto's static initialization on first use, so the
         * descriptor exists before it is returned.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return UserDataProto.getDataCollectionDescriptor();
        }

        /**
         * The in-memory overloads (ByteBuffer, ByteString, byte[]) go straight to PARSER. They
         * throw InvalidProtocolBufferException on malformed bytes, and the registry-taking forms
         * pass the registry down to the nested readMessage calls.
         */
        public static DataCollection parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DataCollection parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DataCollection parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DataCollection parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DataCollection parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DataCollection parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The stream overloads use parseWithIOException, which rethrows an I/O failure as a plain
         * IOException instead of leaving it wrapped in InvalidProtocolBufferException.
         */
        public static DataCollection parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static DataCollection parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; it returns null if the stream is already at end of file before the
         * prefix.
         */
        public static DataCollection parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static DataCollection parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from the current position until end of input or until the stream's current limit,
         * since tag 0 ends the parse loop.
         */
        public static DataCollection parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static DataCollection parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Because DEFAULT_INSTANCE is identical to itself, toBuilder takes its shortcut and
         * returns a fresh empty Builder without a merge.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies only the fields the prototype has set; the rest stay absent. A null prototype
         * throws NullPointerException when Builder.mergeFrom calls hasTemplateList on it.
         */
        public static Builder newBuilder(DataCollection prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static DataCollection getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<DataCollection> parser() {
            return PARSER;
        }

        /**
         * Returns the tags the parsing constructor did not recognize, or the unknown fields
         * carried over from a Builder.
         */
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Binds the shared accessor table to DataCollection and Builder the first time the
         * reflection layer asks; later calls find it already bound.
         */
        public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UserDataProto.getDataCollectionFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(
                            DataCollection.class, Builder.class);
        }

        /**
         * <pre>
         * template
         * </pre>
         *
         * <code>.TemplateList templateList = 1;</code>
         */
        @Override
        public boolean hasTemplateList() {
            // Presence follows nullness alone, so a templateList set to an empty TemplateList
            // still reports true even though it has no content.
            return templateList_ != null;
        }

        /**
         * <pre>
         * template
         * </pre>
         *
         * <code>.TemplateList templateList = 1;</code>
         */
        @Override
        public TemplateProto.TemplateList getTemplateList() {
            // Never returns null: an absent field reads as the TemplateList default instance, so
            // use hasTemplateList to tell absent from empty.
            return templateList_ == null ? TemplateProto.TemplateList.getDefaultInstance() : templateList_;
        }

        /**
         * <pre>
         * template
         * </pre>
         *
         * <code>.TemplateList templateList = 1;</code>
         */
        @Override
        public TemplateProto.TemplateListOrBuilder getTemplateListOrBuilder() {
            // On an immutable message the message itself is the read-only view, so no builder is
            // involved.
            return getTemplateList();
        }

        /**
         * <code>.CoverList coverList = 2;</code>
         */
        @Override
        public boolean hasCoverList() {
            // As with templateList, presence is a null check and ignores whether the cover list
            // has any content.
            return coverList_ != null;
        }

        /**
         * <code>.CoverList coverList = 2;</code>
         */
        @Override
        public CoverProto.CoverList getCoverList() {
            // Returns the CoverList default instance when absent, never null.
            return coverList_ == null ? CoverProto.CoverList.getDefaultInstance() : coverList_;
        }

        /**
         * <code>.CoverList coverList = 2;</code>
         */
        @Override
        public CoverProto.CoverListOrBuilder getCoverListOrBuilder() {
            return getCoverList();
        }

        /**
         * <pre>
         * tag
         * </pre>
         *
         * <code>.TagList docTagList = 3;</code>
         */
        @Override
        public boolean hasDocTagList() {
            // Tracked separately from tagList even though both fields have the TagList type, so
            // either one can be present without the other.
            return docTagList_ != null;
        }

        /**
         * <pre>
         * tag
         * </pre>
         *
         * <code>.TagList docTagList = 3;</code>
         */
        @Override
        public TagProto.TagList getDocTagList() {
            // An absent docTagList reads as the same shared TagList default instance that an
            // absent tagList does.
            return docTagList_ == null ? TagProto.TagList.getDefaultInstance() : docTagList_;
        }

        /**
         * <pre>
         * tag
         * </pre>
         *
         * <code>.TagList docTagList = 3;</code>
         */
        @Override
        public TagProto.TagListOrBuilder getDocTagListOrBuilder() {
            return getDocTagList();
        }

        /**
         * <pre>
         * page tag
         * </pre>
         *
         * <code>.PageTagList pageTagList = 4;</code>
         */
        @Override
        public boolean hasPageTagList() {
            // True whenever a PageTagList was parsed or set, including an empty one.
            return pageTagList_ != null;
        }

        /**
         * <pre>
         * page tag
         * </pre>
         *
         * <code>.PageTagList pageTagList = 4;</code>
         */
        @Override
        public PageTagProto.PageTagList getPageTagList() {
            // Returns the PageTagList default instance when absent.
            return pageTagList_ == null ? PageTagProto.PageTagList.getDefaultInstance() : pageTagList_;
        }

        /**
         * <pre>
         * page tag
         * </pre>
         *
         * <code>.PageTagList pageTagList = 4;</code>
         */
        @Override
        public PageTagProto.PageTagListOrBuilder getPageTagListOrBuilder() {
            return getPageTagList();
        }

        /**
         * <pre>
         * excerpt collection
         * </pre>
         *
         * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
         */
        @Override
        public boolean hasExcerptCollectionList() {
            // Presence for field 5 is a null check, the same as for the other six fields.
            return excerptCollectionList_ != null;
        }

        /**
         * <pre>
         * excerpt collection
         * </pre>
         *
         * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
         */
        @Override
        public ExcerptCollectionProto.ExcerptCollectionList getExcerptCollectionList() {
            // Returns the ExcerptCollectionList default instance when absent, never null.
            return excerptCollectionList_ == null ? ExcerptCollectionProto.ExcerptCollectionList.getDefaultInstance() : excerptCollectionList_;
        }

        /**
         * <pre>
         * excerpt collection
         * </pre>
         *
         * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
         */
        @Override
        public ExcerptCollectionProto.ExcerptCollectionListOrBuilder getExcerptCollectionListOrBuilder() {
            return getExcerptCollectionList();
        }

        /**
         * <pre>
         * note info
         * </pre>
         *
         * <code>.NoteInfoList noteInfoList = 6;</code>
         */
        @Override
        public boolean hasNoteInfoList() {
            // True whenever a NoteInfoList was parsed or set.
            return noteInfoList_ != null;
        }

        /**
         * <pre>
         * note info
         * </pre>
         *
         * <code>.NoteInfoList noteInfoList = 6;</code>
         */
        @Override
        public NoteInfoProto.NoteInfoList getNoteInfoList() {
            // Returns the NoteInfoList default instance when absent.
            return noteInfoList_ == null ? NoteInfoProto.NoteInfoList.getDefaultInstance() : noteInfoList_;
        }

        /**
         * <pre>
         * note info
         * </pre>
         *
         * <code>.NoteInfoList noteInfoList = 6;</code>
         */
        @Override
        public NoteInfoProto.NoteInfoListOrBuilder getNoteInfoListOrBuilder() {
            return getNoteInfoList();
        }

        /**
         * <code>.TagList tagList = 7;</code>
         */
        @Override
        public boolean hasTagList() {
            // Field 7 presence, independent of docTagList.
            return tagList_ != null;
        }

        /**
         * <code>.TagList tagList = 7;</code>
         */
        @Override
        public TagProto.TagList getTagList() {
            // Returns the TagList default instance when absent, never null.
            return tagList_ == null ? TagProto.TagList.getDefaultInstance() : tagList_;
        }

        /**
         * <code>.TagList tagList = 7;</code>
         */
        @Override
        public TagProto.TagListOrBuilder getTagListOrBuilder() {
            return getTagList();
        }

        /**
         * The message makes no field checks beyond the cache. The first call stores 1 and returns
         * true, and later calls return the cached true, so build and the parser's initialization
         * check accept any content.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the present fields in ascending number order 1 to 7 and then the unknown fields.
         * writeMessage emits the tag, the nested message's size as a length prefix, and the nested
         * bytes, so it relies on each sub-message's getSerializedSize being correct.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (templateList_ != null) {
                output.writeMessage(1, getTemplateList());
            }
            if (coverList_ != null) {
                output.writeMessage(2, getCoverList());
            }
            if (docTagList_ != null) {
                output.writeMessage(3, getDocTagList());
            }
            if (pageTagList_ != null) {
                output.writeMessage(4, getPageTagList());
            }
            if (excerptCollectionList_ != null) {
                output.writeMessage(5, getExcerptCollectionList());
            }
            if (noteInfoList_ != null) {
                output.writeMessage(6, getNoteInfoList());
            }
            if (tagList_ != null) {
                output.writeMessage(7, getTagList());
            }
            // Unknown fields are written last, after all known fields, whatever order they had in
            // the original input.
            unknownFields.writeTo(output);
        }

        /**
         * The size is cached in memoizedSize, with -1 meaning not yet computed. Caching is valid
         * because the message cannot change after construction. For example, if only tagList is
         * set to an empty TagList, computeMessageSize(7, ...) adds 1 byte for tag 58 and 1 byte
         * for length 0, so the total is 2 plus the size of the unknown fields.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (templateList_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, getTemplateList());
            }
            if (coverList_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, getCoverList());
            }
            if (docTagList_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(3, getDocTagList());
            }
            if (pageTagList_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(4, getPageTagList());
            }
            if (excerptCollectionList_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(5, getExcerptCollectionList());
            }
            if (noteInfoList_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(6, getNoteInfoList());
            }
            if (tagList_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(7, getTagList());
            }
            // Unknown fields count toward the size because writeTo emits them too; leaving them
            // out would make length prefixes computed by enclosing messages too short.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two DataCollection objects are equal only if each field has the same presence and, where
         * present, equal values, and their unknown fields are also equal. Any other kind of object
         * is handed to the base class comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DataCollection)) {
                return super.equals(obj);
            }
            DataCollection other = (DataCollection) obj;

            // The && chain stops comparing values after the first mismatch, and the presence check
            // comes before the value check so that absent fields are never compared by value.
            boolean result = true;
            result = result && (hasTemplateList() == other.hasTemplateList());
            if (hasTemplateList()) {
                result = result && getTemplateList()
                        .equals(other.getTemplateList());
            }
            result = result && (hasCoverList() == other.hasCoverList());
            if (hasCoverList()) {
                result = result && getCoverList()
                        .equals(other.getCoverList());
            }
            result = result && (hasDocTagList() == other.hasDocTagList());
            if (hasDocTagList()) {
                result = result && getDocTagList()
                        .equals(other.getDocTagList());
            }
            result = result && (hasPageTagList() == other.hasPageTagList());
            if (hasPageTagList()) {
                result = result && getPageTagList()
                        .equals(other.getPageTagList());
            }
            result = result && (hasExcerptCollectionList() == other.hasExcerptCollectionList());
            if (hasExcerptCollectionList()) {
                result = result && getExcerptCollectionList()
                        .equals(other.getExcerptCollectionList());
            }
            result = result && (hasNoteInfoList() == other.hasNoteInfoList());
            if (hasNoteInfoList()) {
                result = result && getNoteInfoList()
                        .equals(other.getNoteInfoList());
            }
            result = result && (hasTagList() == other.hasTagList());
            if (hasTagList()) {
                result = result && getTagList()
                        .equals(other.getTagList());
            }
            // Unknown fields take part, so two messages that differ only in unrecognized data are
            // not equal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * A cached 0 means not yet computed, so a real hash of 0 is simply recomputed on each
         * call. The start value is 41, then 19 × 41 + the descriptor hash; each present field adds
         * 37 × hash + its field number and then 53 × hash + its value's hash, and unknown fields
         * finish with 29 × hash. An empty message therefore hashes to 29 × (779 + descriptor hash)
         * + the unknown fields' hash.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Only present fields are mixed in, which keeps the hash consistent with equals, where
            // an absent field and a present one never match.
            if (hasTemplateList()) {
                hash = (37 * hash) + TEMPLATELIST_FIELD_NUMBER;
                hash = (53 * hash) + getTemplateList().hashCode();
            }
            if (hasCoverList()) {
                hash = (37 * hash) + COVERLIST_FIELD_NUMBER;
                hash = (53 * hash) + getCoverList().hashCode();
            }
            if (hasDocTagList()) {
                hash = (37 * hash) + DOCTAGLIST_FIELD_NUMBER;
                hash = (53 * hash) + getDocTagList().hashCode();
            }
            if (hasPageTagList()) {
                hash = (37 * hash) + PAGETAGLIST_FIELD_NUMBER;
                hash = (53 * hash) + getPageTagList().hashCode();
            }
            if (hasExcerptCollectionList()) {
                hash = (37 * hash) + EXCERPTCOLLECTIONLIST_FIELD_NUMBER;
                hash = (53 * hash) + getExcerptCollectionList().hashCode();
            }
            if (hasNoteInfoList()) {
                hash = (37 * hash) + NOTEINFOLIST_FIELD_NUMBER;
                hash = (53 * hash) + getNoteInfoList().hashCode();
            }
            if (hasTagList()) {
                hash = (37 * hash) + TAGLIST_FIELD_NUMBER;
                hash = (53 * hash) + getTagList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Returns an empty Builder, not a copy of this message; toBuilder is the method that
         * copies.
         */
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The parent is a builder this message is nested in; passing it lets edits to the new
         * Builder notify that parent.
         */
        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * The default instance has nothing to copy, so it gets an empty Builder directly. Any
         * other message is copied field by field through mergeFrom.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public DataCollection getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public com.google.protobuf.Parser<DataCollection> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf type {@code DataCollection}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:DataCollection)
                DataCollectionOrBuilder {
            /**
             * Each field has two slots: a plain message and a nested SingleFieldBuilderV3. Once
             * the matching getXFieldBuilder creates the nested builder it moves the value there
             * and nulls the plain slot, and from then on every accessor reads the builder;
             * buildPartial reads whichever slot is active.
             */
            public TemplateProto.TemplateList templateList_ = null;
            public com.google.protobuf.SingleFieldBuilderV3<
                    TemplateProto.TemplateList, TemplateProto.TemplateList.Builder, TemplateProto.TemplateListOrBuilder> templateListBuilder_;
            /**
             * Same two-slot arrangement for coverList: the plain slot is used until
             * getCoverListFieldBuilder creates the nested builder.
             */
            public CoverProto.CoverList coverList_ = null;
            public com.google.protobuf.SingleFieldBuilderV3<
                    CoverProto.CoverList, CoverProto.CoverList.Builder, CoverProto.CoverListOrBuilder> coverListBuilder_;
            /**
             * Two-slot storage for docTagList, independent of the tagList slots below even though
             * both use the TagList type.
             */
            public TagProto.TagList docTagList_ = null;
            public com.google.protobuf.SingleFieldBuilderV3<
                    TagProto.TagList, TagProto.TagList.Builder, TagProto.TagListOrBuilder> docTagListBuilder_;
            /**
             * Two-slot storage for pageTagList.
             */
            public PageTagProto.PageTagList pageTagList_ = null;
            public com.google.protobuf.SingleFieldBuilderV3<
                    PageTagProto.PageTagList, PageTagProto.PageTagList.Builder, PageTagProto.PageTagListOrBuilder> pageTagListBuilder_;
            /**
             * Two-slot storage for excerptCollectionList.
             */
            public ExcerptCollectionProto.ExcerptCollectionList excerptCollectionList_ = null;
            public com.google.protobuf.SingleFieldBuilderV3<
                    ExcerptCollectionProto.ExcerptCollectionList, ExcerptCollectionProto.ExcerptCollectionList.Builder, ExcerptCollectionProto.ExcerptCollectionListOrBuilder> excerptCollectionListBuilder_;
            /**
             * Two-slot storage for noteInfoList.
             */
            public NoteInfoProto.NoteInfoList noteInfoList_ = null;
            public com.google.protobuf.SingleFieldBuilderV3<
                    NoteInfoProto.NoteInfoList, NoteInfoProto.NoteInfoList.Builder, NoteInfoProto.NoteInfoListOrBuilder> noteInfoListBuilder_;
            /**
             * Two-slot storage for tagList.
             */
            public TagProto.TagList tagList_ = null;
            public com.google.protobuf.SingleFieldBuilderV3<
                    TagProto.TagList, TagProto.TagList.Builder, TagProto.TagListOrBuilder> tagListBuilder_;

            // Construct using UserDataProto.DataCollection.newBuilder()
            public Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * The parent receives change notifications when this Builder is edited while it is
             * nested inside another message's builder.
             */
            public Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Builders read the same shared descriptor as the message class, so both see one
             * schema.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return UserDataProto.getDataCollectionDescriptor();
            }

            /**
             * Binds the shared table for Builder-side reflection (setField, clearField and
             * similar); the binding happens only once.
             */
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return UserDataProto.getDataCollectionFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(
                                DataCollection.class, Builder.class);
            }

            public final void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            /**
             * super.clear resets the unknown fields. Each field then loses both its plain value
             * and its nested builder, so every hasX returns false afterwards. A nested builder
             * handed out earlier by getXBuilder is dropped rather than emptied, so later edits to
             * it no longer reach this Builder.
             */
            @Override
            public Builder clear() {
                super.clear();
                if (templateListBuilder_ == null) {
                    templateList_ = null;
                } else {
                    templateList_ = null;
                    templateListBuilder_ = null;
                }
                if (coverListBuilder_ == null) {
                    coverList_ = null;
                } else {
                    coverList_ = null;
                    coverListBuilder_ = null;
                }
                if (docTagListBuilder_ == null) {
                    docTagList_ = null;
                } else {
                    docTagList_ = null;
                    docTagListBuilder_ = null;
                }
                if (pageTagListBuilder_ == null) {
                    pageTagList_ = null;
                } else {
                    pageTagList_ = null;
                    pageTagListBuilder_ = null;
                }
                if (excerptCollectionListBuilder_ == null) {
                    excerptCollectionList_ = null;
                } else {
                    excerptCollectionList_ = null;
                    excerptCollectionListBuilder_ = null;
                }
                if (noteInfoListBuilder_ == null) {
                    noteInfoList_ = null;
                } else {
                    noteInfoList_ = null;
                    noteInfoListBuilder_ = null;
                }
                if (tagListBuilder_ == null) {
                    tagList_ = null;
                } else {
                    tagList_ = null;
                    tagListBuilder_ = null;
                }
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return UserDataProto.getDataCollectionDescriptor();
            }

            @Override
            public DataCollection getDefaultInstanceForType() {
                return DataCollection.getDefaultInstance();
            }

            /**
             * Builds first and checks afterwards. DataCollection.isInitialized returns true, so
             * the exception branch is not reached whatever the content.
             */
            @Override
            public DataCollection build() {
                DataCollection result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message, then copies each field from whichever slot is active: the plain
             * value as is, or the nested builder's build(). The new message shares these immutable
             * sub-messages with the builder, so a later setX on the builder changes only the
             * builder's reference.
             */
            @Override
            public DataCollection buildPartial() {
                DataCollection result = new DataCollection(this);
                if (templateListBuilder_ == null) {
                    result.templateList_ = templateList_;
                } else {
                    result.templateList_ = templateListBuilder_.build();
                }
                if (coverListBuilder_ == null) {
                    result.coverList_ = coverList_;
                } else {
                    result.coverList_ = coverListBuilder_.build();
                }
                if (docTagListBuilder_ == null) {
                    result.docTagList_ = docTagList_;
                } else {
                    result.docTagList_ = docTagListBuilder_.build();
                }
                if (pageTagListBuilder_ == null) {
                    result.pageTagList_ = pageTagList_;
                } else {
                    result.pageTagList_ = pageTagListBuilder_.build();
                }
                if (excerptCollectionListBuilder_ == null) {
                    result.excerptCollectionList_ = excerptCollectionList_;
                } else {
                    result.excerptCollectionList_ = excerptCollectionListBuilder_.build();
                }
                if (noteInfoListBuilder_ == null) {
                    result.noteInfoList_ = noteInfoList_;
                } else {
                    result.noteInfoList_ = noteInfoListBuilder_.build();
                }
                if (tagListBuilder_ == null) {
                    result.tagList_ = tagList_;
                } else {
                    result.tagList_ = tagListBuilder_.build();
                }
                // Lets the base class record that a message was built from this builder, which
                // affects how later changes are reported to a parent builder.
                onBuilt();
                return result;
            }

            /**
             * Copies the builder through the base class clone and narrows the return type so
             * callers can keep chaining.
             */
            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * The reflective edit methods below delegate to the base class and only narrow the
             * return type to this Builder, so reflective edits can be chained the same way typed
             * ones are.
             */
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

            /**
             * A DataCollection is sent to the typed merge below, which merges field by field. Any
             * other message goes through the base class's reflective merge, which requires a
             * matching descriptor.
             */
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof DataCollection) {
                    return mergeFrom((DataCollection) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Returns at once, without a change notification, when given the shared default
             * instance. Otherwise each present field is merged through its mergeX method, so
             * nested messages combine field by field, and unknown fields are appended. A null
             * argument throws NullPointerException at the first has call.
             */
            public Builder mergeFrom(DataCollection other) {
                if (other == DataCollection.getDefaultInstance()) {
                    return this;
                }
                if (other.hasTemplateList()) {
                    mergeTemplateList(other.getTemplateList());
                }
                if (other.hasCoverList()) {
                    mergeCoverList(other.getCoverList());
                }
                if (other.hasDocTagList()) {
                    mergeDocTagList(other.getDocTagList());
                }
                if (other.hasPageTagList()) {
                    mergePageTagList(other.getPageTagList());
                }
                if (other.hasExcerptCollectionList()) {
                    mergeExcerptCollectionList(other.getExcerptCollectionList());
                }
                if (other.hasNoteInfoList()) {
                    mergeNoteInfoList(other.getNoteInfoList());
                }
                if (other.hasTagList()) {
                    mergeTagList(other.getTagList());
                }
                // Unknown fields from the other message are combined with this builder's own
                // rather than replacing them.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Nothing is required, so a builder in any state counts as initialized.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a complete message and then merges it in. If parsing fails, the partial
             * message attached to the exception is still merged in the finally block before the
             * exception propagates, so fields read before the error remain in this builder.
             */
            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                DataCollection parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (DataCollection) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the failure came
                    // from the stream itself; otherwise it rethrows the protobuf exception.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            @Override
            public boolean hasTemplateList() {
                // A nested builder counts as presence even if nothing was set in it, so calling
                // getTemplateListBuilder alone makes hasTemplateList true and makes the field
                // appear in the built message.
                return templateListBuilder_ != null || templateList_ != null;
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            @Override
            public TemplateProto.TemplateList getTemplateList() {
                // In builder mode the nested builder's getMessage builds the current contents;
                // otherwise the plain value is used, or the default instance when absent.
                if (templateListBuilder_ == null) {
                    return templateList_ == null ? TemplateProto.TemplateList.getDefaultInstance() : templateList_;
                } else {
                    return templateListBuilder_.getMessage();
                }
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            public Builder setTemplateList(TemplateProto.TemplateList value) {
                // Null is rejected here only on the plain path; on the nested-builder path the
                // check is left to setMessage. Change notification goes through onChanged on the
                // plain path and through the nested builder otherwise.
                if (templateListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    templateList_ = value;
                    onChanged();
                } else {
                    templateListBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            public Builder setTemplateList(
                    TemplateProto.TemplateList.Builder builderForValue) {
                // builderForValue is built at once, so later edits to it do not change this field;
                // a null builderForValue throws NullPointerException on the build call.
                if (templateListBuilder_ == null) {
                    templateList_ = builderForValue.build();
                    onChanged();
                } else {
                    templateListBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            public Builder mergeTemplateList(TemplateProto.TemplateList value) {
                // If a value is already present, the two are merged field by field through a fresh
                // TemplateList builder; if not, the incoming value is adopted as is. In builder
                // mode the nested builder performs the merge.
                if (templateListBuilder_ == null) {
                    if (templateList_ != null) {
                        templateList_ =
                                TemplateProto.TemplateList.newBuilder(templateList_).mergeFrom(value).buildPartial();
                    } else {
                        templateList_ = value;
                    }
                    onChanged();
                } else {
                    templateListBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            public Builder clearTemplateList() {
                // Resets both slots, so hasTemplateList returns false and buildPartial leaves the
                // field absent.
                if (templateListBuilder_ == null) {
                    templateList_ = null;
                    onChanged();
                } else {
                    templateList_ = null;
                    templateListBuilder_ = null;
                }

                return this;
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            public
            TemplateProto.TemplateList.Builder getTemplateListBuilder() {

                // Switches the field into builder mode, or reuses the nested builder if one
                // exists, and returns a mutable builder whose later edits show up in the next
                // build of this Builder.
                onChanged();
                return getTemplateListFieldBuilder().getBuilder();
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            @Override
            public TemplateProto.TemplateListOrBuilder getTemplateListOrBuilder() {
                // In builder mode this returns a live view from the nested builder without
                // building a message; otherwise it returns the plain value or the default
                // instance.
                if (templateListBuilder_ != null) {
                    return templateListBuilder_.getMessageOrBuilder();
                } else {
                    return templateList_ == null ?
                            TemplateProto.TemplateList.getDefaultInstance() : templateList_;
                }
            }

            /**
             * <pre>
             * template
             * </pre>
             *
             * <code>.TemplateList templateList = 1;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    TemplateProto.TemplateList, TemplateProto.TemplateList.Builder, TemplateProto.TemplateListOrBuilder>
            getTemplateListFieldBuilder() {
                // Created lazily and seeded with the current value (the default instance when
                // absent). getParentForChildren routes nested edits back to this Builder, and
                // isClean passes on its current clean state.
                if (templateListBuilder_ == null) {
                    templateListBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            TemplateProto.TemplateList, TemplateProto.TemplateList.Builder, TemplateProto.TemplateListOrBuilder>(
                            getTemplateList(),
                            getParentForChildren(),
                            isClean());
                    // The nested builder now owns the value, so the plain slot is nulled; every
                    // accessor checks the builder first from here on.
                    templateList_ = null;
                }
                return templateListBuilder_;
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            @Override
            public boolean hasCoverList() {
                // Presence in builder mode counts an untouched nested builder, the same as for
                // templateList.
                return coverListBuilder_ != null || coverList_ != null;
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            @Override
            public CoverProto.CoverList getCoverList() {
                // Builds from the nested builder when one exists; otherwise returns the plain
                // value, or the CoverList default instance when absent.
                if (coverListBuilder_ == null) {
                    return coverList_ == null ? CoverProto.CoverList.getDefaultInstance() : coverList_;
                } else {
                    return coverListBuilder_.getMessage();
                }
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            public Builder setCoverList(CoverProto.CoverList value) {
                // Rejects null directly only on the plain path; otherwise the value goes to the
                // nested builder's setMessage.
                if (coverListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    coverList_ = value;
                    onChanged();
                } else {
                    coverListBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            public Builder setCoverList(
                    CoverProto.CoverList.Builder builderForValue) {
                // Snapshots builderForValue at call time, so later edits to that builder are not
                // seen here.
                if (coverListBuilder_ == null) {
                    coverList_ = builderForValue.build();
                    onChanged();
                } else {
                    coverListBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            public Builder mergeCoverList(CoverProto.CoverList value) {
                // Merges field by field into an existing cover list through a CoverList builder;
                // with no existing value the argument is adopted directly.
                if (coverListBuilder_ == null) {
                    if (coverList_ != null) {
                        coverList_ =
                                CoverProto.CoverList.newBuilder(coverList_).mergeFrom(value).buildPartial();
                    } else {
                        coverList_ = value;
                    }
                    onChanged();
                } else {
                    coverListBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            public Builder clearCoverList() {
                // Drops both the plain value and any nested builder, so hasCoverList returns false
                // afterwards.
                if (coverListBuilder_ == null) {
                    coverList_ = null;
                    onChanged();
                } else {
                    coverList_ = null;
                    coverListBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            public
            CoverProto.CoverList.Builder getCoverListBuilder() {

                // The returned builder makes hasCoverList true even if it is never edited.
                onChanged();
                return getCoverListFieldBuilder().getBuilder();
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            @Override
            public CoverProto.CoverListOrBuilder getCoverListOrBuilder() {
                // Gives a read-only view without building when a nested builder exists.
                if (coverListBuilder_ != null) {
                    return coverListBuilder_.getMessageOrBuilder();
                } else {
                    return coverList_ == null ?
                            CoverProto.CoverList.getDefaultInstance() : coverList_;
                }
            }

            /**
             * <code>.CoverList coverList = 2;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    CoverProto.CoverList, CoverProto.CoverList.Builder, CoverProto.CoverListOrBuilder>
            getCoverListFieldBuilder() {
                // On first call, moves the current cover list (or its default instance) into a new
                // nested builder linked to this Builder as its parent.
                if (coverListBuilder_ == null) {
                    coverListBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            CoverProto.CoverList, CoverProto.CoverList.Builder, CoverProto.CoverListOrBuilder>(
                            getCoverList(),
                            getParentForChildren(),
                            isClean());
                    coverList_ = null;
                }
                return coverListBuilder_;
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            @Override
            public boolean hasDocTagList() {
                // docTagList presence in builder mode; tagList has its own separate slots and its
                // own has method.
                return docTagListBuilder_ != null || docTagList_ != null;
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            @Override
            public TagProto.TagList getDocTagList() {
                // Returns the TagList default instance when neither slot holds a value.
                if (docTagListBuilder_ == null) {
                    return docTagList_ == null ? TagProto.TagList.getDefaultInstance() : docTagList_;
                } else {
                    return docTagListBuilder_.getMessage();
                }
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            public Builder setDocTagList(TagProto.TagList value) {
                // Same null handling as the other setters: an explicit check on the plain path,
                // and setMessage on the builder path.
                if (docTagListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    docTagList_ = value;
                    onChanged();
                } else {
                    docTagListBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            public Builder setDocTagList(
                    TagProto.TagList.Builder builderForValue) {
                // Builds the given TagList builder immediately and stores the result as
                // docTagList.
                if (docTagListBuilder_ == null) {
                    docTagList_ = builderForValue.build();
                    onChanged();
                } else {
                    docTagListBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            public Builder mergeDocTagList(TagProto.TagList value) {
                // Merges into an existing docTagList through a TagList builder; an incoming value
                // never touches tagList, even though the type is the same.
                if (docTagListBuilder_ == null) {
                    if (docTagList_ != null) {
                        docTagList_ =
                                TagProto.TagList.newBuilder(docTagList_).mergeFrom(value).buildPartial();
                    } else {
                        docTagList_ = value;
                    }
                    onChanged();
                } else {
                    docTagListBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            public Builder clearDocTagList() {
                // Clears docTagList alone; tagList keeps its value.
                if (docTagListBuilder_ == null) {
                    docTagList_ = null;
                    onChanged();
                } else {
                    docTagList_ = null;
                    docTagListBuilder_ = null;
                }

                return this;
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            public
            TagProto.TagList.Builder getDocTagListBuilder() {

                // Moves docTagList into builder mode and returns its live TagList builder.
                onChanged();
                return getDocTagListFieldBuilder().getBuilder();
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            @Override
            public TagProto.TagListOrBuilder getDocTagListOrBuilder() {
                // Returns the live view from the nested builder, or the plain value, or the
                // default instance.
                if (docTagListBuilder_ != null) {
                    return docTagListBuilder_.getMessageOrBuilder();
                } else {
                    return docTagList_ == null ?
                            TagProto.TagList.getDefaultInstance() : docTagList_;
                }
            }

            /**
             * <pre>
             * tag
             * </pre>
             *
             * <code>.TagList docTagList = 3;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    TagProto.TagList, TagProto.TagList.Builder, TagProto.TagListOrBuilder>
            getDocTagListFieldBuilder() {
                // Created on first demand and seeded with the current docTagList; the plain slot
                // is then nulled so the nested builder is the only holder.
                if (docTagListBuilder_ == null) {
                    docTagListBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            TagProto.TagList, TagProto.TagList.Builder, TagProto.TagListOrBuilder>(
                            getDocTagList(),
                            getParentForChildren(),
                            isClean());
                    docTagList_ = null;
                }
                return docTagListBuilder_;
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            @Override
            public boolean hasPageTagList() {
                // True once a page tag list is set or a nested builder exists for it.
                return pageTagListBuilder_ != null || pageTagList_ != null;
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            @Override
            public PageTagProto.PageTagList getPageTagList() {
                // In builder mode, builds the current page tag list; otherwise returns the plain
                // value or the default instance.
                if (pageTagListBuilder_ == null) {
                    return pageTagList_ == null ? PageTagProto.PageTagList.getDefaultInstance() : pageTagList_;
                } else {
                    return pageTagListBuilder_.getMessage();
                }
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            public Builder setPageTagList(PageTagProto.PageTagList value) {
                // Stores a non-null PageTagList, or hands the value to the nested builder in
                // builder mode.
                if (pageTagListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    pageTagList_ = value;
                    onChanged();
                } else {
                    pageTagListBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            public Builder setPageTagList(
                    PageTagProto.PageTagList.Builder builderForValue) {
                // Snapshots the given PageTagList builder at call time.
                if (pageTagListBuilder_ == null) {
                    pageTagList_ = builderForValue.build();
                    onChanged();
                } else {
                    pageTagListBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            public Builder mergePageTagList(PageTagProto.PageTagList value) {
                // Field-wise merge into an existing page tag list; otherwise the value is adopted
                // as is.
                if (pageTagListBuilder_ == null) {
                    if (pageTagList_ != null) {
                        pageTagList_ =
                                PageTagProto.PageTagList.newBuilder(pageTagList_).mergeFrom(value).buildPartial();
                    } else {
                        pageTagList_ = value;
                    }
                    onChanged();
                } else {
                    pageTagListBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            public Builder clearPageTagList() {
                // Afterwards hasPageTagList is false and the field is left out of the next build.
                if (pageTagListBuilder_ == null) {
                    pageTagList_ = null;
                    onChanged();
                } else {
                    pageTagList_ = null;
                    pageTagListBuilder_ = null;
                }

                return this;
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            public
            PageTagProto.PageTagList.Builder getPageTagListBuilder() {

                // Once called, the page tag list stays in builder mode until clear or
                // clearPageTagList drops the nested builder.
                onChanged();
                return getPageTagListFieldBuilder().getBuilder();
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            @Override
            public PageTagProto.PageTagListOrBuilder getPageTagListOrBuilder() {
                // Avoids a build by returning the nested builder's view when one exists.
                if (pageTagListBuilder_ != null) {
                    return pageTagListBuilder_.getMessageOrBuilder();
                } else {
                    return pageTagList_ == null ?
                            PageTagProto.PageTagList.getDefaultInstance() : pageTagList_;
                }
            }

            /**
             * <pre>
             * page tag
             * </pre>
             *
             * <code>.PageTagList pageTagList = 4;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    PageTagProto.PageTagList, PageTagProto.PageTagList.Builder, PageTagProto.PageTagListOrBuilder>
            getPageTagListFieldBuilder() {
                // Seeds the nested builder from getPageTagList before nulling the plain slot, so
                // no value is lost in the switch.
                if (pageTagListBuilder_ == null) {
                    pageTagListBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            PageTagProto.PageTagList, PageTagProto.PageTagList.Builder, PageTagProto.PageTagListOrBuilder>(
                            getPageTagList(),
                            getParentForChildren(),
                            isClean());
                    pageTagList_ = null;
                }
                return pageTagListBuilder_;
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            @Override
            public boolean hasExcerptCollectionList() {
                // Presence for field 5 in builder mode, counting an untouched nested builder.
                return excerptCollectionListBuilder_ != null || excerptCollectionList_ != null;
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            @Override
            public ExcerptCollectionProto.ExcerptCollectionList getExcerptCollectionList() {
                // Reads from the nested builder when active, otherwise from the plain slot,
                // falling back to the default instance.
                if (excerptCollectionListBuilder_ == null) {
                    return excerptCollectionList_ == null ? ExcerptCollectionProto.ExcerptCollectionList.getDefaultInstance() : excerptCollectionList_;
                } else {
                    return excerptCollectionListBuilder_.getMessage();
                }
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            public Builder setExcerptCollectionList(ExcerptCollectionProto.ExcerptCollectionList value) {
                // Replaces any earlier excerpt collection list outright; use
                // mergeExcerptCollectionList to combine instead.
                if (excerptCollectionListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    excerptCollectionList_ = value;
                    onChanged();
                } else {
                    excerptCollectionListBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            public Builder setExcerptCollectionList(
                    ExcerptCollectionProto.ExcerptCollectionList.Builder builderForValue) {
                // Builds and stores a snapshot of the given ExcerptCollectionList builder.
                if (excerptCollectionListBuilder_ == null) {
                    excerptCollectionList_ = builderForValue.build();
                    onChanged();
                } else {
                    excerptCollectionListBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            public Builder mergeExcerptCollectionList(ExcerptCollectionProto.ExcerptCollectionList value) {
                // Combines the incoming list with the current one field by field when one exists;
                // otherwise the argument becomes the value.
                if (excerptCollectionListBuilder_ == null) {
                    if (excerptCollectionList_ != null) {
                        excerptCollectionList_ =
                                ExcerptCollectionProto.ExcerptCollectionList.newBuilder(excerptCollectionList_).mergeFrom(value).buildPartial();
                    } else {
                        excerptCollectionList_ = value;
                    }
                    onChanged();
                } else {
                    excerptCollectionListBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            public Builder clearExcerptCollectionList() {
                // Resets field 5 to absent by dropping both of its slots.
                if (excerptCollectionListBuilder_ == null) {
                    excerptCollectionList_ = null;
                    onChanged();
                } else {
                    excerptCollectionList_ = null;
                    excerptCollectionListBuilder_ = null;
                }

                return this;
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            public
            ExcerptCollectionProto.ExcerptCollectionList.Builder getExcerptCollectionListBuilder() {

                // Returns a live builder; its edits appear in each later buildPartial of this
                // Builder.
                onChanged();
                return getExcerptCollectionListFieldBuilder().getBuilder();
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            @Override
            public ExcerptCollectionProto.ExcerptCollectionListOrBuilder getExcerptCollectionListOrBuilder() {
                // Returns a read-only view, live in builder mode.
                if (excerptCollectionListBuilder_ != null) {
                    return excerptCollectionListBuilder_.getMessageOrBuilder();
                } else {
                    return excerptCollectionList_ == null ?
                            ExcerptCollectionProto.ExcerptCollectionList.getDefaultInstance() : excerptCollectionList_;
                }
            }

            /**
             * <pre>
             * excerpt collection
             * </pre>
             *
             * <code>.ExcerptCollectionList excerptCollectionList = 5;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    ExcerptCollectionProto.ExcerptCollectionList, ExcerptCollectionProto.ExcerptCollectionList.Builder, ExcerptCollectionProto.ExcerptCollectionListOrBuilder>
            getExcerptCollectionListFieldBuilder() {
                // Seeds from the current value or the default instance, links this Builder as
                // parent, then nulls the plain slot.
                if (excerptCollectionListBuilder_ == null) {
                    excerptCollectionListBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            ExcerptCollectionProto.ExcerptCollectionList, ExcerptCollectionProto.ExcerptCollectionList.Builder, ExcerptCollectionProto.ExcerptCollectionListOrBuilder>(
                            getExcerptCollectionList(),
                            getParentForChildren(),
                            isClean());
                    excerptCollectionList_ = null;
                }
                return excerptCollectionListBuilder_;
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            @Override
            public boolean hasNoteInfoList() {
                // True when noteInfoList is set or a nested builder exists for it.
                return noteInfoListBuilder_ != null || noteInfoList_ != null;
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            @Override
            public NoteInfoProto.NoteInfoList getNoteInfoList() {
                // Returns the built contents of the nested builder, or the plain value, or the
                // default instance.
                if (noteInfoListBuilder_ == null) {
                    return noteInfoList_ == null ? NoteInfoProto.NoteInfoList.getDefaultInstance() : noteInfoList_;
                } else {
                    return noteInfoListBuilder_.getMessage();
                }
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            public Builder setNoteInfoList(NoteInfoProto.NoteInfoList value) {
                // Replaces the note info list; a null value is rejected on the plain path.
                if (noteInfoListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    noteInfoList_ = value;
                    onChanged();
                } else {
                    noteInfoListBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            public Builder setNoteInfoList(
                    NoteInfoProto.NoteInfoList.Builder builderForValue) {
                // Stores a built snapshot of the given NoteInfoList builder.
                if (noteInfoListBuilder_ == null) {
                    noteInfoList_ = builderForValue.build();
                    onChanged();
                } else {
                    noteInfoListBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            public Builder mergeNoteInfoList(NoteInfoProto.NoteInfoList value) {
                // Merges field by field into an existing note info list, or adopts the value when
                // none is set.
                if (noteInfoListBuilder_ == null) {
                    if (noteInfoList_ != null) {
                        noteInfoList_ =
                                NoteInfoProto.NoteInfoList.newBuilder(noteInfoList_).mergeFrom(value).buildPartial();
                    } else {
                        noteInfoList_ = value;
                    }
                    onChanged();
                } else {
                    noteInfoListBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            public Builder clearNoteInfoList() {
                // Leaves noteInfoList absent for the next build.
                if (noteInfoListBuilder_ == null) {
                    noteInfoList_ = null;
                    onChanged();
                } else {
                    noteInfoList_ = null;
                    noteInfoListBuilder_ = null;
                }

                return this;
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            public
            NoteInfoProto.NoteInfoList.Builder getNoteInfoListBuilder() {

                // Switches field 6 into builder mode for in-place editing.
                onChanged();
                return getNoteInfoListFieldBuilder().getBuilder();
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            @Override
            public NoteInfoProto.NoteInfoListOrBuilder getNoteInfoListOrBuilder() {
                // Returns the live view when a nested builder exists.
                if (noteInfoListBuilder_ != null) {
                    return noteInfoListBuilder_.getMessageOrBuilder();
                } else {
                    return noteInfoList_ == null ?
                            NoteInfoProto.NoteInfoList.getDefaultInstance() : noteInfoList_;
                }
            }

            /**
             * <pre>
             * note info
             * </pre>
             *
             * <code>.NoteInfoList noteInfoList = 6;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    NoteInfoProto.NoteInfoList, NoteInfoProto.NoteInfoList.Builder, NoteInfoProto.NoteInfoListOrBuilder>
            getNoteInfoListFieldBuilder() {
                // Moves the current note info list into a new nested builder on first demand.
                if (noteInfoListBuilder_ == null) {
                    noteInfoListBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            NoteInfoProto.NoteInfoList, NoteInfoProto.NoteInfoList.Builder, NoteInfoProto.NoteInfoListOrBuilder>(
                            getNoteInfoList(),
                            getParentForChildren(),
                            isClean());
                    noteInfoList_ = null;
                }
                return noteInfoListBuilder_;
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            @Override
            public boolean hasTagList() {
                // Presence for field 7, independent of docTagList.
                return tagListBuilder_ != null || tagList_ != null;
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            @Override
            public TagProto.TagList getTagList() {
                // Falls back to the TagList default instance when neither slot holds a value.
                if (tagListBuilder_ == null) {
                    return tagList_ == null ? TagProto.TagList.getDefaultInstance() : tagList_;
                } else {
                    return tagListBuilder_.getMessage();
                }
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            public Builder setTagList(TagProto.TagList value) {
                // Sets tagList only; docTagList, which has the same type, is untouched.
                if (tagListBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    tagList_ = value;
                    onChanged();
                } else {
                    tagListBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            public Builder setTagList(
                    TagProto.TagList.Builder builderForValue) {
                // Snapshots the given TagList builder into field 7.
                if (tagListBuilder_ == null) {
                    tagList_ = builderForValue.build();
                    onChanged();
                } else {
                    tagListBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            public Builder mergeTagList(TagProto.TagList value) {
                // Merges into the existing tagList field by field, or adopts the value when none
                // is set.
                if (tagListBuilder_ == null) {
                    if (tagList_ != null) {
                        tagList_ =
                                TagProto.TagList.newBuilder(tagList_).mergeFrom(value).buildPartial();
                    } else {
                        tagList_ = value;
                    }
                    onChanged();
                } else {
                    tagListBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            public Builder clearTagList() {
                // Clears field 7 alone, leaving docTagList in place.
                if (tagListBuilder_ == null) {
                    tagList_ = null;
                    onChanged();
                } else {
                    tagList_ = null;
                    tagListBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            public
            TagProto.TagList.Builder getTagListBuilder() {

                // Returns a live TagList builder for field 7, after which hasTagList is true.
                onChanged();
                return getTagListFieldBuilder().getBuilder();
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            @Override
            public TagProto.TagListOrBuilder getTagListOrBuilder() {
                // Returns a read-only view of field 7, live when a nested builder exists.
                if (tagListBuilder_ != null) {
                    return tagListBuilder_.getMessageOrBuilder();
                } else {
                    return tagList_ == null ?
                            TagProto.TagList.getDefaultInstance() : tagList_;
                }
            }

            /**
             * <code>.TagList tagList = 7;</code>
             */
            public final com.google.protobuf.SingleFieldBuilderV3<
                    TagProto.TagList, TagProto.TagList.Builder, TagProto.TagListOrBuilder>
            getTagListFieldBuilder() {
                // Created on first demand from the current tagList; after the plain slot is
                // nulled, the nested builder is the only holder of the value.
                if (tagListBuilder_ == null) {
                    tagListBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            TagProto.TagList, TagProto.TagList.Builder, TagProto.TagListOrBuilder>(
                            getTagList(),
                            getParentForChildren(),
                            isClean());
                    tagList_ = null;
                }
                return tagListBuilder_;
            }
        }
    }
}

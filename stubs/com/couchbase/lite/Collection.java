// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a collection of
// documents, kept in memory and written through to one JSON file per document in the collection's folder.
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.couchbase.lite.internal.utils.JSONUtils;

public final class Collection {
    public static final String DEFAULT_NAME = "_default";

    private static final String DOC_EXT = ".doc";
    private static final String INDEX_FILE = "indexes.idx";

    /** A stored revision. The body is never changed once stored. */
    static final class Stored {
        final String id;
        final String rev;
        final long seq;
        final Map<String, Object> body;

        Stored(String id, String rev, long seq, Map<String, Object> body) {
            this.id = id;
            this.rev = rev;
            this.seq = seq;
            this.body = body;
        }
    }

    private final Database database;
    private final Scope scope;
    private final String name;
    final File dir;
    private Map<String, Stored> docs;
    private Set<String> indexes;
    private boolean dropped;

    Collection(Database database, Scope scope, String name, File dir) {
        this.database = database;
        this.scope = scope;
        this.name = name;
        this.dir = dir;
    }

    public String getName() { return name; }

    public Scope getScope() { return scope; }

    public Database getDatabase() { return database; }

    public String getFullName() { return scope.getName() + "." + name; }

    boolean exists() {
        if (dropped) { return false; }
        return DEFAULT_NAME.equals(name) && Scope.DEFAULT_NAME.equals(scope.getName()) || dir.isDirectory();
    }

    void create() {
        if (!dir.isDirectory() && !dir.mkdirs()) { throw new IllegalStateException("Cannot create " + dir); }
        dropped = false;
    }

    void drop() {
        dropped = true;
        docs = new LinkedHashMap<>();
        indexes = new LinkedHashSet<>();
    }

    private void assertUsable() {
        database.assertOpenUnchecked();
        if (dropped) { throw new IllegalStateException("Attempt to perform an operation on a deleted collection."); }
    }

    /** Loads the documents from disk on first use, oldest sequence first. */
    private Map<String, Stored> docs() {
        if (docs != null) { return docs; }
        final List<Stored> loaded = new ArrayList<>();
        final File[] files = dir.listFiles((d, n) -> n.endsWith(DOC_EXT));
        if (files != null) {
            for (File f: files) {
                try {
                    final Map<String, Object> m = JSONUtils.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    @SuppressWarnings("unchecked")
                    final Map<String, Object> body = (Map<String, Object>) m.get("body");
                    loaded.add(new Stored((String) m.get("id"), (String) m.get("rev"), Values.asLong(m.get("seq")), body));
                }
                catch (IOException | RuntimeException e) {
                    android.util.Log.w("CouchbaseLite", "Unreadable document file " + f, e);
                }
            }
        }
        loaded.sort((a, b) -> Long.compare(a.seq, b.seq));
        docs = new LinkedHashMap<>();
        for (Stored s: loaded) { docs.put(s.id, s); }
        return docs;
    }

    long maxSequence() {
        long max = 0;
        for (Stored s: docs().values()) { max = Math.max(max, s.seq); }
        return max;
    }

    /** The stored documents at this moment, for queries. */
    List<Stored> snapshot() {
        synchronized (database.getDbLock()) {
            assertUsable();
            return new ArrayList<>(docs().values());
        }
    }

    private File fileFor(String id) {
        String fileName;
        try { fileName = URLEncoder.encode(id, "UTF-8"); }
        catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        if (fileName.length() > 200) {
            try {
                final StringBuilder sb = new StringBuilder("h_");
                for (byte b: MessageDigest.getInstance("SHA-1").digest(id.getBytes(StandardCharsets.UTF_8))) {
                    sb.append(String.format("%02x", b));
                }
                fileName = sb.toString();
            }
            catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
        }
        return new File(dir, fileName + DOC_EXT);
    }

    private void write(File file, String text) throws CouchbaseLiteException {
        try {
            create();
            final File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        catch (IOException e) { throw new CouchbaseLiteException("Cannot write " + file, e, CouchbaseLiteException.CBLITE_DOMAIN, 12); }
    }

    public long getCount() {
        synchronized (database.getDbLock()) {
            assertUsable();
            return docs().size();
        }
    }

    /** Null when there is no such document. */
    public Document getDocument(String id) throws CouchbaseLiteException {
        synchronized (database.getDbLock()) {
            assertUsable();
            final Stored s = docs().get(id);
            return (s == null) ? null : new Document(this, s.id, s.rev, s.seq, s.body);
        }
    }

    /** Saves the document's current properties as a new revision; the last write wins. */
    @SuppressWarnings("unchecked")
    public void save(MutableDocument document) throws CouchbaseLiteException {
        if (document.collection != null && document.collection != this) {
            throw new CouchbaseLiteException("Document belongs to another collection", CouchbaseLiteException.CBLITE_DOMAIN, 9);
        }
        synchronized (database.getDbLock()) {
            assertUsable();
            final Stored old = docs().get(document.getId());
            final long generation = (old == null) ? 1 : (Long.parseLong(old.rev.substring(0, old.rev.indexOf('-'))) + 1);
            final Map<String, Object> body = (Map<String, Object>) Values.toStorage(document.data);
            final long seq = database.nextSequence();
            final String rev = generation + "-" + Long.toHexString(seq) + Integer.toHexString(Values.key(body).hashCode());
            final Map<String, Object> file = new LinkedHashMap<>();
            file.put("id", document.getId());
            file.put("rev", rev);
            file.put("seq", seq);
            file.put("body", body);
            write(fileFor(document.getId()), JSONUtils.toJSON(file));
            docs().put(document.getId(), new Stored(document.getId(), rev, seq, body));
            document.collection = this;
            document.revisionId = rev;
            document.sequence = seq;
        }
    }

    /** Removes the document; deleting one that is not stored does nothing. */
    public void delete(Document document) throws CouchbaseLiteException {
        synchronized (database.getDbLock()) {
            assertUsable();
            // Unlike Couchbase Lite, where deleting a document leaves a tombstone revision that
            // replication carries, this stub removes the entry and its file outright, as purge
            // does.
            if (docs().remove(document.getId()) == null) { return; }
            try { Files.deleteIfExists(fileFor(document.getId()).toPath()); }
            catch (IOException e) { throw new CouchbaseLiteException("Cannot delete " + document.getId(), e); }
        }
    }

    public void purge(Document document) throws CouchbaseLiteException { purge(document.getId()); }

    public void purge(String id) throws CouchbaseLiteException {
        synchronized (database.getDbLock()) {
            assertUsable();
            if (!docs().containsKey(id)) {
                throw new CouchbaseLiteException("Document not found: " + id, CouchbaseLiteException.CBLITE_DOMAIN, 7);
            }
            delete(new Document(this, id, null, 0, null));
        }
    }

    // ---- indexes: names are kept (and persisted); queries scan all documents either way

    private Set<String> indexes() {
        if (indexes != null) { return indexes; }
        indexes = new LinkedHashSet<>();
        final File f = new File(dir, INDEX_FILE);
        if (f.isFile()) {
            try {
                for (Object o: (List<?>) JSONUtils.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))) {
                    indexes.add(String.valueOf(o));
                }
            }
            catch (IOException | RuntimeException e) { android.util.Log.w("CouchbaseLite", "Unreadable " + f, e); }
        }
        return indexes;
    }

    private void addIndex(String indexName) throws CouchbaseLiteException {
        synchronized (database.getDbLock()) {
            assertUsable();
            if (indexes().add(indexName)) { write(new File(dir, INDEX_FILE), JSONUtils.toJSON(new ArrayList<>(indexes()))); }
        }
    }

    /**
     * The Index argument is ignored, so its definition has no effect, and creating a name again
     * with another definition changes nothing. Couchbase Lite builds the index from that
     * definition.
     */
    public void createIndex(String indexName, Index index) throws CouchbaseLiteException { addIndex(indexName); }

    public void createIndex(String indexName, IndexConfiguration config) throws CouchbaseLiteException { addIndex(indexName); }

    public Set<String> getIndexes() throws CouchbaseLiteException {
        synchronized (database.getDbLock()) {
            assertUsable();
            return new LinkedHashSet<>(indexes());
        }
    }

    @Override
    public String toString() { return "Collection{" + getFullName() + "}"; }
}

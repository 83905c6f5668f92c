// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a database kept as a
// directory <dir>/<name>.cblite2 holding one folder per scope/collection and one JSON file per document.
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public final class Database extends AbstractDatabase {
    static final String DB_EXTENSION = ".cblite2";

    private final String name;
    private final DatabaseConfiguration config;
    private final File dbDir;
    /** Open collections by "scope.collection". */
    private final Map<String, Collection> collections = new LinkedHashMap<>();
    private long lastSequence;

    public Database(String name) throws CouchbaseLiteException { this(name, new DatabaseConfiguration()); }

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        if (name == null || name.isEmpty()) { throw new IllegalArgumentException("name cannot be empty"); }
        this.name = name;
        this.config = config;
        this.dbDir = dbDir(name, new File(config.getDirectory()));
        if (!dbDir.isDirectory() && !dbDir.mkdirs()) {
            throw new CouchbaseLiteException("Cannot create database directory " + dbDir, CouchbaseLiteException.CBLITE_DOMAIN, 4);
        }
        // Load every collection that exists on disk, so sequences keep growing across openings.
        final File[] scopes = dbDir.listFiles(File::isDirectory);
        if (scopes != null) {
            for (File scopeDir: scopes) {
                final File[] colls = scopeDir.listFiles(File::isDirectory);
                if (colls == null) { continue; }
                for (File collDir: colls) { openCollection(scopeDir.getName(), collDir.getName()); }
            }
        }
        synchronized (getDbLock()) {
            if (getCollectionLocked(Collection.DEFAULT_NAME, Scope.DEFAULT_NAME) == null) {
                openCollection(Scope.DEFAULT_NAME, Collection.DEFAULT_NAME);
            }
        }
    }

    static File dbDir(String name, File directory) { return new File(directory, name + DB_EXTENSION); }

    public static boolean exists(String name, File directory) { return dbDir(name, directory).isDirectory(); }

    public static void delete(String name, File directory) throws CouchbaseLiteException {
        final File dir = dbDir(name, directory);
        if (!dir.exists()) {
            throw new CouchbaseLiteException("Database not found: " + name, CouchbaseLiteException.CBLITE_DOMAIN, 7);
        }
        deleteTree(dir.toPath());
    }

    private static void deleteTree(Path root) throws CouchbaseLiteException {
        try (Stream<Path> paths = Files.walk(root)) {
            final List<Path> all = new ArrayList<>();
            paths.forEach(all::add);
            all.sort(Comparator.reverseOrder());
            for (Path p: all) { Files.deleteIfExists(p); }
        }
        catch (IOException e) { throw new CouchbaseLiteException("Cannot delete " + root, e); }
    }

    private Collection openCollection(String scope, String collName) {
        final Collection c = new Collection(this, new Scope(scope, this), collName, new File(new File(dbDir, scope), collName));
        collections.put(scope + "." + collName, c);
        lastSequence = Math.max(lastSequence, c.maxSequence());
        return c;
    }

    long nextSequence() { return ++lastSequence; }

    public String getName() { return name; }

    /** The database directory, with a trailing separator. */
    public String getPath() { return open ? dbDir.getAbsolutePath() + File.separator : null; }

    public DatabaseConfiguration getConfig() { return config; }

    public boolean isClosed() { return !open; }

    private Collection getCollectionLocked(String collName, String scope) {
        final Collection c = collections.get(scope + "." + collName);
        return (c != null && c.exists()) ? c : null;
    }

    public Collection getDefaultCollection() throws CouchbaseLiteException { return getCollection(Collection.DEFAULT_NAME); }

    public Scope getDefaultScope() { return new Scope(Scope.DEFAULT_NAME, this); }

    public Collection getCollection(String collName) throws CouchbaseLiteException {
        return getCollection(collName, Scope.DEFAULT_NAME);
    }

    /** Null when the collection does not exist. */
    public Collection getCollection(String collName, String scope) throws CouchbaseLiteException {
        synchronized (getDbLock()) {
            assertOpenUnchecked();
            return getCollectionLocked(collName, (scope != null) ? scope : Scope.DEFAULT_NAME);
        }
    }

    public Collection createCollection(String collName) throws CouchbaseLiteException {
        return createCollection(collName, Scope.DEFAULT_NAME);
    }

    /** Returns the existing collection when there is one. */
    public Collection createCollection(String collName, String scope) throws CouchbaseLiteException {
        final String scopeName = (scope != null) ? scope : Scope.DEFAULT_NAME;
        // Names beginning with _ or % pass this check, unlike Couchbase Lite, which rejects such
        // names apart from the default collection; the allowed characters and the 251-character
        // limit are the same as there.
        if (collName == null || !collName.matches("[A-Za-z0-9_%-][A-Za-z0-9_%-]*") || collName.length() > 251) {
            throw new CouchbaseLiteException("Invalid collection name: " + collName, CouchbaseLiteException.CBLITE_DOMAIN, 17);
        }
        synchronized (getDbLock()) {
            assertOpenUnchecked();
            Collection c = getCollectionLocked(collName, scopeName);
            if (c == null) { c = openCollection(scopeName, collName); }
            c.create();
            return c;
        }
    }

    public Set<Collection> getCollections() throws CouchbaseLiteException {
        synchronized (getDbLock()) {
            assertOpenUnchecked();
            final Set<Collection> result = new java.util.LinkedHashSet<>();
            for (Collection c: collections.values()) { if (c.exists()) { result.add(c); } }
            return result;
        }
    }

    public void deleteCollection(String collName) throws CouchbaseLiteException {
        deleteCollection(collName, Scope.DEFAULT_NAME);
    }

    public void deleteCollection(String collName, String scope) throws CouchbaseLiteException {
        synchronized (getDbLock()) {
            assertOpenUnchecked();
            final Collection c = collections.remove(((scope != null) ? scope : Scope.DEFAULT_NAME) + "." + collName);
            if (c == null) { return; }
            c.drop();
            deleteTree(c.dir.toPath());
        }
    }

    /** Runs the work holding the database lock, so other writers wait until the batch is done. */
    public void inBatch(UnitOfWork work) throws CouchbaseLiteException {
        synchronized (getDbLock()) {
            assertOpenUnchecked();
            // The work runs without a transaction, so if it throws, the writes it already made
            // stay saved, unlike Couchbase Lite, which rolls the whole batch back.
            work.run();
        }
    }

    /** Number of documents in the default collection. */
    public long getCount() {
        try {
            final Collection c = getDefaultCollection();
            return (c == null) ? 0 : c.getCount();
        }
        catch (CouchbaseLiteException e) { return 0; }
    }

    public void close() throws CouchbaseLiteException {
        stopActiveProcesses();
        synchronized (getDbLock()) { open = false; }
    }

    public void delete() throws CouchbaseLiteException {
        close();
        synchronized (getDbLock()) {
            collections.clear();
            deleteTree(dbDir.toPath());
        }
    }

    @Override
    public String toString() { return "Database{" + name + " @" + dbDir + "}"; }
}

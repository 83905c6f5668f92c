// Build step run by gmavenplus before compiling (see pom.xml):
// 1. copies src/main/java, less the files listed in build/left-out.txt and the first commit's own R files
//    (the generated R is the one copy), into target/included-src (the AWT port into target/awt-src, the
//    files named in build/awt-users.txt, which use the port's own classes, into target/awt-users-src);
// 2. unpacks every AAR on the class path and puts its classes.jar and libs/*.jar in the AAR's place,
//    so that Kotlin, javac and surefire see its classes;
// 3. runs Debian's aapt over src/main/res and every AAR's res/: R for every package the code uses,
//    the resource package and the test config Robolectric loads.
import groovy.ant.AntBuilder
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def ant = new AntBuilder()

// 1. sources
def leftOut = new File(base, 'build/left-out.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }
def included = new File(target, 'included-src')
def awt = new File(target, 'awt-src')
def awtUsers = new File(target, 'awt-users-src')
def users = new File(base, 'build/awt-users.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }
ant.delete(dir: included, quiet: true)
ant.delete(dir: awt, quiet: true)
ant.delete(dir: awtUsers, quiet: true)
// -Donly=pattern,pattern compiles just those files (a quick check of one part while working on it)
def only = (session.userProperties['only'] ?: '').split(',').findAll { it }
ant.copy(todir: included, preservelastmodified: true) {
    fileset(dir: new File(base, 'src/main/java')) {
        only.each { include(name: it) }
        leftOut.each { exclude(name: it) }
        users.each { exclude(name: it) }
        exclude(name: '**/R.java')
        exclude(name: '**/R.*.java')
        exclude(name: '**/*.2.kt')
        exclude(name: 'java/**')
        exclude(name: 'sun/**')
    }
}
// tests whose subject is still left out wait on the same list, as test/<path>
def includedTests = new File(target, 'included-test-src')
ant.delete(dir: includedTests, quiet: true)
includedTests.mkdirs()
if (new File(base, 'src/test/java').isDirectory()) {
    ant.copy(todir: includedTests, preservelastmodified: true) {
        fileset(dir: new File(base, 'src/test/java')) {
            leftOut.findAll { it.startsWith('test/') }.each { exclude(name: it.substring(5)) }
        }
    }
}

// the AWT port belongs to java.desktop: javac compiles it with --patch-module (pom.xml)
if (!only || only.any { it.startsWith('java/') || it.startsWith('sun/') }) {
    ant.copy(todir: awt, preservelastmodified: true) {
        fileset(dir: new File(base, 'src/main/java')) {
            include(name: 'java/**')
            include(name: 'sun/**')
            leftOut.each { exclude(name: it) }
        }
    }
}
awt.mkdirs()
// the port's users: javac compiles them on their own, with the port's sources patched into java.desktop
// (awt-users-compile in pom.xml); Kotlin reads them with the rest
if (users) ant.copy(todir: awtUsers, preservelastmodified: true) {
    fileset(dir: new File(base, 'src/main/java')) {
        users.each { include(name: it) }
        leftOut.each { exclude(name: it) }
        if (only) or { only.each { filename(name: it) } }
    }
}
awtUsers.mkdirs()
project.addCompileSourceRoot(awtUsers.path)

// 2. AARs
def aarRoot = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def packages = [] as LinkedHashSet
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        ant.unzip(src: a.file, dest: dir)
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        ant.jar(destfile: classes) { fileset(dir: dir, includes: 'AndroidManifest.xml') }
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lib ->
        def la = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + lib.name - '.jar', a.version,
                a.scope, 'jar', null, jarHandler)
        la.file = lib
        extra << la
    }
    def manifest = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml'))
    def res = new File(dir, 'res')
    if (a.scope != 'test' && res.isDirectory() && res.list().length > 0) {
        resDirs << res
        packages << manifest.@package.toString()
    }
}
project.artifacts.addAll(extra)

// aapt 1 reads the aapt 2 format of the AARs' resources once these are rewritten: <id> tags become
// items, macros are replaced by their value, repeated attrs in a styleable go, and folders for
// API levels above framework-res's 29 are left out, as are attrs that framework-res lacks.
def aarRes = new File(target, 'aar-res')
def macros = [:]
resDirs.each { r ->
    r.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] }
        }
    }
}
def unknownAttrs = ['lStar', 'fontVariationSettings', 'windowLayoutInDisplayCutoutMode']
resDirs = resDirs.collect { r ->
    def out = new File(aarRes, r.parentFile.name)
    if (!out.exists()) {
        r.eachDir { d ->
            def api = (d.name =~ /-v(\d+)/)
            if (api.find() && api.group(1).toInteger() > 29) return
            def od = new File(out, d.name)
            od.mkdirs()
            d.eachFile { f ->
                if (!f.name.endsWith('.xml')) { ant.copy(file: f, todir: od); return }
                def t = f.text
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
                t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
                t = t.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { block ->
                    def seen = [] as Set
                    block.replaceAll(/(?s)\s*<attr name="([^"]+)"(\s*\/>|[^\/]*?>.*?<\/attr>|[^>]*\/>)/) { all, n, rest ->
                        seen.add(n) ? all : ''
                    }
                }
                t = t.replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
                t = t.replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
                if (!d.name.startsWith('values')) t = t.replaceAll(/"@id\//, '"@+id/')
                unknownAttrs.each { n ->
                    t = t.replaceAll(/\s*<attr name="android:${n}"[^>]*\/>/, '')
                    t = t.replaceAll(/\s*<item name="android:${n}">[^<]*<\/item>/, '')
                    t = t.replaceAll(/\s+android:${n}="[^"]*"/, '')
                }
                new File(od, f.name).text = t
            }
        }
    }
    out
}

// 3. resources
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def res = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
if (manifest.exists()) {
    def own = new File(base, 'build/r-packages.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
    packages.addAll(own)
    packages.remove('com.vallezo.galaxy.booxreader')
    rDir.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
               '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
               '-J', rDir.path, '-F', apk.path, '--extra-packages', packages.join(':')]
    if (res.isDirectory()) cmd += ['-S', res.path]
    resDirs.each { cmd += ['-S', it.path] }
    if (assets.isDirectory()) cmd += ['-A', assets.path]
    def proc = cmd.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    proc.consumeProcessOutput(out, err)
    if (proc.waitFor() != 0) {
        throw new IllegalStateException("aapt failed:\n" + err.toString().readLines().take(60).join('\n'))
    }
    // aapt 1 rejects res/navigation: the navigation graphs are res/xml files whose root is <navigation>,
    // and the code's R.navigation.<name> is given the id of R.xml.<name>.
    def graphs = (new File(res, 'xml').listFiles() ?: []).findAll { it.name.endsWith('.xml') && it.text =~ /<navigation\b/ }
            .collect { it.name - '.xml' }.sort()
    if (graphs) {
        def rJava = new File(rDir, 'com/vallezo/galaxy/booxreader/R.java')
        def nav = '    public static final class navigation {\n' +
                graphs.collect { "        public static int ${it} = xml.${it};\n" }.join('') + '    }\n'
        rJava.text = rJava.text.replaceFirst(/\}\s*$/, java.util.regex.Matcher.quoteReplacement(nav + '}\n'))
    }
    // framework-res of API 29 lacks attrs that androidx reads through its styleables (API 31+): they go
    // back into those styleables with the framework's ids, in id order as aapt sorts them.
    def newerAttrs = [ColorStateListItem: [lStar: 0x01010647], FontFamilyFont: [fontVariationSettings: 0x01010570]]
    rDir.eachFileRecurse { f ->
        if (f.name != 'R.java') return
        def t = f.text
        newerAttrs.each { styleable, attrs ->
            def m = t =~ /(?s)(public static (?:final )?int\[\] ${styleable} = \{)([^}]*)(\};)/
            if (!m.find()) return
            def ids = m.group(2).split(',')*.trim().findAll { it }.collect { Long.decode(it) }
            def names = [:]
            (t =~ /public static int ${styleable}_(\w+) = (\d+);/).each { all, n, i -> names[i.toInteger()] = n }
            def entries = (0..<ids.size()).collect { [ids[it], names[it]] }
            attrs.each { n, id -> entries << [id as Long, 'android_' + n] }
            entries.sort { it[0] }
            t = t.substring(0, m.start(2)) + '\n            ' +
                    entries.collect { String.format('0x%08x', it[0]) }.join(', ') + '\n        ' + t.substring(m.end(2))
            entries.eachWithIndex { e, i ->
                def field = "public static int ${styleable}_${e[1]} = "
                if (t.contains(field)) {
                    t = t.replaceAll(/public static int ${styleable}_${e[1]} = \d+;/, "${field}${i};")
                } else {
                    t = t.replace("public static int ${styleable}_${entries[0][1]} = ", "${field}${i};\n        public static int ${styleable}_${entries[0][1]} = ")
                }
            }
        }
        f.text = t
    }
    project.addCompileSourceRoot(rDir.path)
    def cfg = new File(target, 'test-config/com/android/tools/test_config.properties')
    cfg.parentFile.mkdirs()
    cfg.text = "android_merged_manifest=${manifest.path}\n" +
            "android_resource_apk=${apk.path}\n" +
            "android_merged_assets=${assets.path}\n" +
            "android_custom_package=com.vallezo.galaxy.booxreader\n"
}

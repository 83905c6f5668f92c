#!/usr/bin/env python3
"""Maintains build/left-out.txt, the one list of files that don't compile yet.

  python3 build/leftout.py          compile; add every file the compiler rejects; repeat until it compiles
  python3 build/leftout.py --retry  first take back the listed files (keeping their comments), then as above

Each added line gets the first error the compiler gave for that file as its reason.
"""
import os
import re
import subprocess
import sys

LIST = "build/left-out.txt"
KT = re.compile(r"^\[ERROR\] (?:e: )?file://\S*/target/(included-|awt-|awt-users-|included-test-)src/(\S+?):(\d+):(\d+) (.*)$")
JAVA = re.compile(r"^\[ERROR\] \S*/target/(included-|awt-|awt-users-|included-test-)src/(\S+?\.java):\[(\d+),(\d+)\] (.*)$")


def read():
    lines = open(LIST).read().splitlines()
    return lines


def compile_errors():
    env = dict(os.environ, MAVEN_OPTS="")  # the machine's MAVEN_OPTS holds the JIT back, too slow for this
    out = subprocess.run(["mvn", "-B", "-o", "test-compile"], capture_output=True, text=True, env=env).stdout
    errs = {}
    for line in out.splitlines():
        m = KT.match(line) or JAVA.match(line)
        if m:
            path = ("test/" if m.group(1) == "included-test-" else "") + m.group(2)
            errs.setdefault(path, m.group(5)[:150])
    # javac compiles the AWT port as part of java.desktop; while one of its files fails, the errors it
    # reports elsewhere are not to be trusted, so such a round takes only the AWT files out
    awt = {p: m for p, m in errs.items() if p.startswith(("java/", "sun/"))}
    if awt:
        errs = awt
    ok = "BUILD SUCCESS" in out
    if not ok and not errs:
        sys.stderr.write("\n".join(l for l in out.splitlines() if "ERROR" in l)[:5000] + "\n")
        sys.exit(1)
    return ok, errs


SRC = "src/main/java"
KT_DECL = re.compile(r"^(?:(?:public|internal|private|data|sealed|abstract|open|enum|annotation|inline|value|"
                     r"fun|expect|actual|const|inner)\s+)*(?:class|interface|object|typealias)\s+(\w+)", re.M)
JAVA_DECL = re.compile(r"^(?:(?:public|final|abstract|sealed|non-sealed|strictfp)\s+)*"
                       r"(?:class|interface|enum|@interface|record)\s+(\w+)", re.M)
IMPORT = re.compile(r"^import\s+(?:static\s+)?([\w.]+?)(\.\*)?\s*;?\s*(?:as\s+\w+)?\s*$", re.M)
PACKAGE = re.compile(r"^package\s+([\w.]+)", re.M)


def index():
    """package, top-level classes, imports and words of every source file (stubs/ too, never left out)."""
    files = {}
    for root in (SRC, "stubs"):
        for dirpath, _, names in os.walk(root):
            for n in names:
                if n.endswith((".kt", ".java")):
                    path = os.path.join(dirpath, n)
                    text = open(path, encoding="utf-8", errors="replace").read()
                    pkg = PACKAGE.search(text)
                    decl = (KT_DECL if n.endswith(".kt") else JAVA_DECL).findall(text)
                    files[os.path.relpath(path, SRC) if root == SRC else path] = (
                        pkg.group(1) if pkg else "", set(decl), IMPORT.findall(text), set(re.findall(r"\w+", text)))
    return files


def followers(left_out):
    """Files that use a class declared only in left-out files: the compiler would reject them next round."""
    files = index()
    out = {}
    gone = set(left_out)
    while True:
        kept = {(f[0], c) for p, f in files.items() if p not in gone for c in f[1]}
        lost_java, lost_kt = {}, {}  # Kotlin still reads a left-out Java file's declarations (prepare.groovy)
        for p in gone:
            if p in files:
                for c in files[p][1]:
                    if (files[p][0], c) not in kept:
                        lost_java.setdefault(files[p][0], set()).add(c)
                        if not p.endswith(".java") or p.startswith(("java/", "sun/")):
                            lost_kt.setdefault(files[p][0], set()).add(c)
        added = {}
        for p, (pkg, _, imports, words) in files.items():
            if p in gone or p.startswith("stubs") or p.endswith(("/R.java",)) or ".2." in p:
                continue
            lost = lost_kt if p.endswith(".kt") else lost_java
            hit = None
            for name, star in imports:
                head, _, last = name.rpartition(".")
                if not star and last in lost.get(head, ()):
                    hit = name
                    break
                if not star and head.rpartition(".")[2] in lost.get(head.rpartition(".")[0], ()):
                    hit = head
                    break
            if not hit:
                pkgs = [pkg] + [n for n, star in imports if star]
                for q in pkgs:
                    for c in lost.get(q, ()):
                        if c in words:
                            hit = q + "." + c
                            break
                    if hit:
                        break
            if hit:
                added[p] = "uses " + hit + ", left out"
        if not added:
            return out
        out.update(added)
        gone |= set(added)


def main():
    lines = read()
    if "--retry" in sys.argv:
        lines = [l for l in lines if l.startswith("#") or not l.strip()]
        open(LIST, "w").write("\n".join(lines) + "\n")
    rounds = 0
    while True:
        ok, errs = compile_errors()
        rounds += 1
        print(f"round {rounds}: {len(errs)} files rejected", flush=True)
        if ok:
            break
        lines = read()
        lines += [f"{path}  # {msg}" for path, msg in sorted(errs.items())]
        listed = {l.split("#")[0].strip() for l in lines if l.strip() and not l.startswith("#")}
        more = followers(listed)
        print(f"  and {len(more)} files that use them", flush=True)
        lines += [f"{path}  # {msg}" for path, msg in sorted(more.items())]
        open(LIST, "w").write("\n".join(lines) + "\n")


main()

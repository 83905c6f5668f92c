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
        open(LIST, "w").write("\n".join(lines) + "\n")


main()

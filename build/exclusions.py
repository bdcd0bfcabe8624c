#!/usr/bin/env python3
"""Remakes build/excluded.txt: the source files that don't compile yet, each with what it lacks.

Starts from an empty list, compiles (mvn compile), adds every file that the Kotlin or Java
compiler reports an error in, and compiles again until the build passes. Run it after adding a
class, a stand-in or a resource, so that every file that compiles is in the build:

    python3 build/exclusions.py
"""
import collections
import os
import re
import subprocess
import sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, 'build', 'excluded.txt')
ERROR = re.compile(r'^(?:\[ERROR\] |e: )(?:file://)?(\S+/target/sources/\S+?\.(?:java|kt))'
                   r'(?::\[|:)\d+[,:]\d+\]?:? ?(.*)')


def reason(message, following):
    """A word on what the file lacks, from the compiler's message."""
    for pattern in (r'package (\S+) does not exist', r"Unresolved reference[: ]+'?([A-Za-z0-9_]+)'?"):
        found = re.search(pattern, message)
        if found:
            return 'lacks ' + found.group(1)
    if 'cannot find symbol' in message:
        for line in following:
            found = re.search(r'symbol:\s+(?:class|variable|method|package)\s+(\S+)', line)
            if found:
                return 'lacks ' + found.group(1)
    return message[:90]


def main():
    open(LIST, 'w').close()
    rounds = 0
    while True:
        rounds += 1
        run = subprocess.run(['mvn', '-B', 'compile'], cwd=BASE, capture_output=True, text=True)
        if run.returncode == 0:
            print('build passes after %d rounds' % rounds)
            return 0
        lines = (run.stdout + run.stderr).splitlines()
        failing = collections.OrderedDict()
        for i, line in enumerate(lines):
            found = ERROR.search(line)
            if found and found.group(1) not in failing:
                failing[found.group(1)] = reason(found.group(2).strip(), lines[i + 1:i + 4])
        if not failing:
            print('\n'.join(lines[-40:]))
            print('the build fails for a reason that is no compile error in a source file')
            return 1
        with open(LIST, 'a', encoding='utf-8') as f:
            for path, why in failing.items():
                f.write('%s  # %s\n' % (os.path.relpath(os.path.realpath(path), BASE), why))
        print('round %d: %d more files out' % (rounds, len(failing)), flush=True)


if __name__ == '__main__':
    sys.exit(main())

#!/usr/bin/env python3
"""Compiles src/main/java and prints the errors per file: count, path, first error.

build/check-all.py            the whole tree, not-built list or not
build/check-all.py --list F   the tree less the files on list F
build/check-all.py --update   from the whole tree, puts every file that fails (or fails once the
                              failing ones are out) on not-built.txt, until the rest compiles
"""
import collections, os, re, shutil, subprocess, sys, tempfile

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ERR = re.compile(r'^\[ERROR\] (?:file://)?\S*?/target/src-built/(\S+?\.(?:kt|java))(?::(\d+):\d+|:\[(\d+),\d+\]) (.*)')


def compile_with(skip):
    # Classes left from an earlier compile would stand in for files that are now left out.
    shutil.rmtree(os.path.join(TOP, 'target', 'classes'), ignore_errors=True)
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as fh:
        fh.write('\n'.join(sorted(skip)) + '\n')
    out = subprocess.run(['mvn', '-B', '-q', 'compile', '-Dnot.built=' + fh.name], cwd=TOP,
                         capture_output=True, text=True).stdout
    os.unlink(fh.name)
    errors = collections.defaultdict(list)
    for line in out.splitlines():
        m = ERR.match(line)
        if m:
            errors['src/main/java/' + m.group(1)].append(f'{m.group(2) or m.group(3)}: {m.group(4)}')
    if not errors and '[ERROR]' in out:
        sys.exit('build failed outside the sources:\n' + out[-4000:])
    return errors


def report(errors):
    for path, errs in sorted(errors.items(), key=lambda kv: -len(kv[1])):
        print(f'{len(errs):5} {path}  {errs[0][:150]}')
    print(f'{len(errors)} files with errors, {sum(map(len, errors.values()))} errors')


def main():
    args = sys.argv[1:]
    if args[:1] == ['--update']:
        skip = set()
        while True:
            errors = compile_with(skip)
            print(f'{len(skip)} out, {len(errors)} more fail', flush=True)
            if not errors:
                break
            skip |= set(errors)
        with open(os.path.join(TOP, 'not-built.txt'), 'w') as fh:
            fh.write('\n'.join(sorted(skip)) + '\n')
        total = sum(len(f) for _, _, f in os.walk(os.path.join(TOP, 'src/main/java')))
        print(f'not-built.txt: {len(skip)} files; {total - len(skip)} of {total} built')
        return
    skip = set()
    if args[:1] == ['--list']:
        skip = {l.strip() for l in open(args[1]) if l.strip() and not l.startswith('#')}
    report(compile_with(skip))


main()

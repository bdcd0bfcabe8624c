#!/usr/bin/env python3
"""Run by Maven at generate-sources (exec-maven-plugin).

1. Unpacks each AAR that maven-dependency-plugin copied (target/aars, target/test-aars):
   its classes.jar and libs/*.jar go into target/classes or target/test-classes.
2. Lays out target/sources, the one source root: src/main/java and stubs/ less the files that
   build/excluded.txt and build/left-out.txt name.
   Likewise target/test-sources: src/test/java less the tests that build/pending-tests.txt names.
3. Makes R in it for every package with Debian's aapt, one id space, the AARs' resources merged,
   and the resources apk that Robolectric loads (test_config.properties).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.selviro.ysframework'
OWN_PACKAGES = ['com.selviro.mmkzx', 'com.i56s.haier']
SOURCE_ROOTS = ['src/main/java', 'stubs']


# The support-library names that served AARs built before AndroidX still use, and their AndroidX
# classes: the mend Jetifier makes, done on the class file's constant pool.
JETIFIER = [('android/support/annotation/', 'androidx/annotation/'),
            ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
            ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
            ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
            ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
            ('android/support/v4/view/', 'androidx/core/view/'),
            ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
            ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]
SLOTS = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """The class file with the support-library names of its constant pool's strings renamed."""
    out, i, count, index = bytearray(data[:10]), 10, int.from_bytes(data[8:10], 'big'), 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + SLOTS[tag]]
            i += 1 + SLOTS[tag]
            index += 1 if tag in (5, 6) else 0
        index += 1
    return bytes(out + data[i:])


def unpack(aar_dir, classes_dir):
    """Unzips each AAR; returns (res dirs, packages) of those that carry resources."""
    res_dirs, packages = [], []
    if not os.path.isdir(aar_dir):
        return res_dirs, packages
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        out = os.path.join(TARGET, 'aar-unpacked', name[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            aar.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith('/') or (n.startswith('META-INF/') and not n.endswith('.kotlin_module')):
                            continue
                        data = z.read(n)
                        if n.endswith('.class') and b'android/support/' in data and not n.startswith('android/'):
                            data = jetify(data)
                        path = os.path.join(classes_dir, n)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as f:
                            f.write(data)
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            rewrite_aapt2_syntax(res)
            res_dirs.append(res)
            packages.append(package)
    return res_dirs, packages


def rewrite_aapt2_syntax(res):
    """Debian's aapt is aapt 1: rewrite what only aapt2 reads in the unpacked copy."""
    for folder in os.listdir(res):
        if folder.startswith('layout'):
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                text = open(path, encoding='utf-8').read()
                open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
        if not folder.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                         lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def make_r(res_dirs, packages):
    gen = os.path.join(TARGET, 'sources')
    extra = sorted(set(OWN_PACKAGES + [p for p in packages if p != APP_PACKAGE]))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(BASE, 'src/main/res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    apk = os.path.join(TARGET, 'resources.apk')
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(extra), '-F', apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def excluded():
    """The files of build/excluded.txt (not compiling yet) and build/left-out.txt (second copies
    of a built class, kept out for good): 'path  # why' a line."""
    out = set()
    for name in ('excluded.txt', 'left-out.txt'):
        path = os.path.join(BASE, 'build', name)
        if os.path.isfile(path):
            with open(path, encoding='utf-8') as f:
                out.update(line.split('#', 1)[0].strip() for line in f)
    out.discard('')
    return out


def pending_tests():
    """The tests of build/pending-tests.txt: jobs whose classes are not in the build yet."""
    with open(os.path.join(BASE, 'build', 'pending-tests.txt'), encoding='utf-8') as f:
        return {line.split('#', 1)[0].strip() for line in f} - {''}


def lay_out_sources(dest='sources', roots=SOURCE_ROOTS, skip=None):
    skip = excluded() if skip is None else skip
    dest = os.path.join(TARGET, dest)
    shutil.rmtree(dest, ignore_errors=True)
    for root in roots:
        top = os.path.join(BASE, root)
        for folder, _, files in os.walk(top):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                src = os.path.join(folder, f)
                rel = os.path.relpath(src, BASE)
                if rel in skip:
                    continue
                link = os.path.join(dest, os.path.relpath(src, top))
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(src, link)


def main():
    # no class of an earlier build may stand in for a file that is out of this one
    for classes in ('classes', 'test-classes'):
        shutil.rmtree(os.path.join(TARGET, classes), ignore_errors=True)
    res_dirs, packages = unpack(os.path.join(TARGET, 'aars'), os.path.join(TARGET, 'classes'))
    unpack(os.path.join(TARGET, 'test-aars'), os.path.join(TARGET, 'test-classes'))
    lay_out_sources()
    lay_out_sources('test-sources', ['src/test/java'], pending_tests())
    make_r(res_dirs, packages)


if __name__ == '__main__':
    sys.exit(main())

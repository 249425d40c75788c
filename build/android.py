#!/usr/bin/env python3
"""Android build step for Maven (generate-sources), run as: python3 build/android.py <basedir>

- Puts each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes).
- Rewrites the AARs' resources into a form Debian's aapt (v1, framework API 29) accepts.
- Runs aapt once over the app's and the AARs' resources: R for the app packages, target/resources.ap_.
- Writes each library's R class from its R.txt with the ids aapt gave.
- Writes Robolectric's test_config.properties pointing at target/resources.ap_.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1])
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.allevan.android.goevent'
EXTRA_PACKAGES = ['com.goldenvoice.coachellafest', 'com.allevan.android.calendar', 'lanbelix.tech.coachella.sdk.v2']
GEN = os.path.join(TARGET, 'generated-sources', 'r')
NEW_API = re.compile(r'-v(\d+)$')


def aars(folder):
    path = os.path.join(TARGET, folder)
    return sorted(f for f in os.listdir(path) if f.endswith('.aar')) if os.path.isdir(path) else []


def unpack_classes(aar_dir, out):
    os.makedirs(out, exist_ok=True)
    jars = [os.path.join(aar_dir, 'classes.jar')]
    libs = os.path.join(aar_dir, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])


def rewrite_values(text, macros):
    text = re.sub(r'<id\b', '<item type="id"', text).replace('</id>', '</item>')
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="android:', '<attr name="android:', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return rewrite_any(text, macros)


def rewrite_any(text, macros):
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'([">])@id/', r'\1@+id/', text)
    return re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], text)


def copy_res(src, dest, macros):
    for folder in sorted(os.listdir(src)):
        m = NEW_API.search(folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path, out = os.path.join(src, folder, name), os.path.join(dest, folder, name)
            if name.endswith('.xml'):
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                text = rewrite_values(text, macros) if folder.startswith('values') else rewrite_any(text, macros)
                with open(out, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copyfile(path, out)


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
            symbols[(rtype, name)] = (kind, value)
    return symbols


def write_library_r(package, entries, symbols):
    classes = {}
    for rtype, name in entries:
        if (rtype, name) not in symbols and '_android_' in name:
            # An android: attribute newer than aapt's framework (android:lStar) was dropped from its styleable:
            # its index points at the library's own attribute of the same name.
            name_without = name.replace('_android_', '_', 1)
            if (rtype, name_without) in symbols:
                classes.setdefault(rtype, []).append('    public static int %s = %s;' % (
                    name, symbols[(rtype, name_without)][1]))
        if (rtype, name) in symbols:
            kind, value = symbols[(rtype, name)]
            classes.setdefault(rtype, []).append('    public static %s %s = %s;' % (
                kind, name, value.replace('{', 'new int[] {') if kind == 'int[]' else value))
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for rtype in sorted(classes):
            f.write('  public static final class %s {\n%s\n  }\n' % (rtype, '\n'.join(classes[rtype])))
        f.write('}\n')


def main():
    unpacked = os.path.join(TARGET, 'aar')
    main_aars = aars('aars')
    test_aars = [a for a in aars('aars-test') if a not in main_aars]
    libraries = []
    for folder, names, out in (('aars', main_aars, 'classes'), ('aars-test', test_aars, 'test-classes')):
        for name in names:
            dest = os.path.join(unpacked, name[:-4])
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(TARGET, folder, name)) as z:
                z.extractall(dest)
            unpack_classes(dest, os.path.join(TARGET, out))
            if out == 'classes':
                libraries.append(dest)

    macros = {}
    for lib in libraries:
        values = os.path.join(lib, 'res', 'values', 'values.xml')
        if os.path.isfile(values):
            with open(values, encoding='utf-8') as f:
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    res_dirs = [os.path.join(BASE, 'src', 'main', 'res')]
    rewritten = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(rewritten, ignore_errors=True)
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            dest = os.path.join(rewritten, os.path.basename(lib))
            copy_res(os.path.join(lib, 'res'), dest, macros)
            res_dirs.append(dest)

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(TARGET, 'r-symbols')
    os.makedirs(symbols_dir, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M',
               os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK, '-J', GEN,
               '--output-text-symbols', symbols_dir, '-F', os.path.join(TARGET, 'resources.ap_'),
               '--extra-packages', ':'.join(EXTRA_PACKAGES)]
    for res in res_dirs:
        command += ['-S', res]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    subprocess.run(command, check=True)

    symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    packages = {}
    for lib in libraries:
        r_txt, manifest = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        with open(manifest, encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        entries = packages.setdefault(package, {})
        with open(r_txt) as f:
            for line in f:
                parts = line.split(' ', 3)
                if len(parts) == 4:
                    entries[(parts[1], parts[2])] = True
    for package, entries in packages.items():
        if package != APP_PACKAGE and package not in EXTRA_PACKAGES:
            write_library_r(package, entries, symbols)

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_custom_package=%s\n'
                % (os.path.join(TARGET, 'resources.ap_'), APP_PACKAGE))


main()

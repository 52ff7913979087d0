#!/usr/bin/env python3
"""Build step run at generate-sources (no Android Gradle plugin here).

1. Unpacks the classes of every AAR in target/aar-files into target/classes (test-only AARs into
   target/test-classes); dagger-android(-support) 2.22.1 is rewritten from android.support to androidx.
2. Links the app's res with each AAR's res by aapt2 against framework-res.apk into target/resources.ap_,
   writes the app's R.java and one R per library package (filtered by the AAR's R.txt).
3. Writes com/android/tools/test_config.properties for Robolectric.
Usage: prepare_android.py <project dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile, io, struct

PKG = 'club.dalvevan.pizzaday'
base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
aar_dir = os.path.join(target, 'aar-files')
work = os.path.join(target, 'android')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
gen = os.path.join(target, 'generated-sources', 'r')
for d in (work, classes, test_classes, gen, os.path.join(target, 'tmp')):
    os.makedirs(d, exist_ok=True)

# Earlier app classes would stop Dagger from writing the factories it needs again.
for stale in (os.path.join(classes, 'club'), os.path.join(target, 'generated-sources', 'kapt')):
    shutil.rmtree(stale, ignore_errors=True)

TEST_ONLY = ('androidx.test',)
SUPPORT_TO_X = [
    ('android/support/v4/app/FragmentActivity', 'androidx/fragment/app/FragmentActivity'),
    ('android/support/v4/app/FragmentManager', 'androidx/fragment/app/FragmentManager'),
    ('android/support/v4/app/DialogFragment', 'androidx/fragment/app/DialogFragment'),
    ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
    ('android/support/v7/app/AppCompatActivity', 'androidx/appcompat/app/AppCompatActivity'),
    ('android/support/v7/app/AppCompatDialogFragment', 'androidx/appcompat/app/AppCompatDialogFragment'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
SUPPORT_RE = re.compile('|'.join(re.escape(a) + ('' if a.endswith('/') else r'(?=[;<$]|$)')
                                 for a, _ in SUPPORT_TO_X))


def jetify_class(data):
    """Rewrites android.support class names in a class file's constant pool."""
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    i, idx = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while idx < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln].decode('utf-8', 'surrogatepass')
            s2 = SUPPORT_RE.sub(lambda m: dict(SUPPORT_TO_X)[m.group(0)], s)
            b = s2.encode('utf-8', 'surrogatepass')
            out += bytes([1]) + struct.pack('>H', len(b)) + b
            i += 3 + ln
        else:
            n = sizes[tag]
            out += data[i:i + 1 + n]
            i += 1 + n
        idx += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out)


def unpack_jar(jar_bytes, dest, jetify):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for name in z.namelist():
            # Kotlin finds top-level functions through META-INF/*.kotlin_module.
            if not (name.endswith('.class') or name.endswith('.kotlin_module')
                    or name.startswith('META-INF/services/')) or name.endswith('/'):
                continue
            data = z.read(name)
            if jetify and name.endswith('.class'):
                data = jetify_class(data)
            p = os.path.join(dest, name)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'wb') as f:
                f.write(data)


libs = []  # (package, res zip path or None, R.txt text)
for aar in sorted(os.listdir(aar_dir)):
    if not aar.endswith('.aar'):
        continue
    path = os.path.join(aar_dir, aar)
    test_only = aar.startswith(TEST_ONLY)
    stamp = os.path.join(work, aar + '.unpacked')
    with zipfile.ZipFile(path) as z:
        names = z.namelist()
        if not os.path.exists(stamp):
            dest = test_classes if test_only else classes
            jetify = aar.startswith('com.google.dagger.dagger-android')
            for n in names:
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unpack_jar(z.read(n), dest, jetify)
            open(stamp, 'w').close()
        if test_only:
            continue
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
        res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
        flat = None
        if res_files:
            flat = os.path.join(work, aar + '.flat.zip')
            if not os.path.exists(flat):
                rdir = os.path.join(work, aar + '.res')
                shutil.rmtree(rdir, ignore_errors=True)
                for n in res_files:
                    parts = n.split('/')
                    qual = parts[1]
                    # API 29's aapt2 does not know attributes that values-v31+ and lStar use.
                    m = re.search(r'-v(\d+)', qual)
                    if m and int(m.group(1)) >= 30:
                        continue
                    p = os.path.join(rdir, *parts[1:])
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    data = z.read(n)
                    if n.endswith('.xml'):
                        data = re.sub(rb'<attr name="android:lStar"\s*/>|<item name="android:lStar">[^<]*</item>|\s*android:lStar="[^"]*"', b'', data)
                    with open(p, 'wb') as f:
                        f.write(data)
                if os.path.isdir(rdir):
                    subprocess.run(['aapt2', 'compile', '--dir', rdir, '-o', flat], check=True)
                else:
                    flat = None
        libs.append((pkg, flat, rtxt))

# The app's own resources, compiled fresh each build.
app_res = os.path.join(base, 'src', 'main', 'res')
app_flat = os.path.join(work, 'app.flat.zip')
if os.path.exists(app_flat):
    os.remove(app_flat)
if os.path.isdir(app_res):
    subprocess.run(['aapt2', 'compile', '--dir', app_res, '-o', app_flat], check=True)

# Keep the committed androidx.cardview R ids.
stable = os.path.join(work, 'stable-ids.txt')
cardview_r = open(os.path.join(base, 'src/main/java/androidx/cardview/R.java')).read()
with open(stable, 'w') as f:
    for typ, body in re.findall(r'class (\w+) \{(.*?)private \1', cardview_r, re.S):
        if typ == 'styleable':
            continue
        for name, val in re.findall(r'int (\w+) = (0x[0-9a-f]+);', body):
            f.write('%s:%s/%s = %s\n' % (PKG, typ, name, val))

manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
rtxt_out = os.path.join(work, 'R.txt')
cmd = ['aapt2', 'link', '-I', framework, '--manifest', manifest, '-o', apk, '--auto-add-overlay',
       '--java', gen, '--custom-package', PKG, '--output-text-symbols', rtxt_out,
       '--stable-ids', stable, '--no-version-vectors', '--min-sdk-version', '21', '--target-sdk-version', '34']
for pkg, flat, _ in libs:
    if flat:
        cmd += ['-R', flat]
if os.path.exists(app_flat):
    cmd += ['-R', app_flat]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stderr[-20000:])
    sys.exit(1)

# One R per library package, with the linked ids, only the names that library declares.
symbols = {}
styleables = {}
for line in open(rtxt_out):
    parts = line.split(None, 3)
    if parts[0] == 'int[]':
        styleables[parts[2]] = parts[3].strip()
    else:
        symbols[(parts[1], parts[2])] = parts[3].strip()
by_pkg = {}
for pkg, _, rtxt in libs:
    if pkg in (PKG, 'androidx.cardview'):
        continue
    by_pkg.setdefault(pkg, set()).update(
        tuple(l.split()[1:3]) for l in rtxt.splitlines() if l.strip())
for pkg, names in by_pkg.items():
    types = {}
    for typ, name in names:
        if typ == 'styleable':
            # android:lStar was dropped for API 29: its index reads the library's own lStar attribute.
            alias = name.replace('_android_', '_', 1)
            if name in styleables:
                types.setdefault(typ, []).append('public static int[] %s = %s;' % (name, styleables[name]))
            elif (typ, name) in symbols or (typ, alias) in symbols:
                types.setdefault(typ, []).append('public static int %s = %s;' % (name, symbols.get((typ, name), symbols.get((typ, alias)))))
        elif (typ, name) in symbols:
            types.setdefault(typ, []).append('public static int %s = %s;' % (name, symbols[(typ, name)]))
    src = ['package %s;' % pkg, 'public final class R {']
    for typ in sorted(types):
        src.append('public static final class %s {' % typ)
        src += sorted(types[typ])
        src.append('}')
    src.append('}')
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('\n'.join(src) + '\n')

# Robolectric's view of the build.
cfg_dir = os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools')
os.makedirs(cfg_dir, exist_ok=True)
with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
            % (manifest, apk, PKG))

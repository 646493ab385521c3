#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for (no Gradle runs here).

Usage: android.py TARGET_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR

- unpacks the classes of each library AAR (TARGET/aars, TARGET/test-aars) into
  TARGET/classes and TARGET/test-classes;
- rewrites the libraries' resources into a form that Debian's aapt (API 29) links;
- merges the libraries' manifests into the app's (TARGET/AndroidManifest.xml);
- declares the framework symbols newer than API 29 in a small extra framework apk, with
  their real ids read from android-all;
- runs aapt: TARGET/resources.ap_ and the R classes in TARGET/generated-sources/r.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', TOOLS)

target, framework, android_all = sys.argv[1:4]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
work = os.path.join(target, 'android')


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', name):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(jar.read(entry))


def aar_parts(folder, classes_dest):
    """Unpacks each AAR; returns (package, res folder or None, manifest) for each."""
    parts = []
    for aar in sorted(glob.glob(os.path.join(folder, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry):
                    unpack_jar(z.read(entry), classes_dest)
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            res = os.path.join(work, 'res', name)
            shutil.rmtree(res, ignore_errors=True)
            files = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
            for entry in files:
                path = os.path.join(res, entry[4:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as out:
                    out.write(z.read(entry))
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        parts.append((package, rewrite(res) if files else None, manifest))
    return parts


def rewrite(res):
    """Rewrites a library's resources into what aapt 29 accepts."""
    macros = {}
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
    inline = 0
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        folder = os.path.basename(os.path.dirname(path))
        text = open(path, encoding='utf-8').read()
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        if folder.startswith('values'):
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
            while '<aapt:attr' in text:
                m = re.search(r'<aapt:attr name="([^"]+)"\s*>\s*(.*?)\s*</aapt:attr>', text, re.S)
                if not m or '<aapt:attr' in m.group(2):
                    m = re.search(r'<aapt:attr name="([^"]+)"\s*>\s*((?:(?!<aapt:attr).)*?)\s*</aapt:attr>', text, re.S)
                inline += 1
                child = 'aapt_inline_%d_%s' % (inline, os.path.basename(path)[:-4])
                body = m.group(2)
                if 'xmlns:android' not in body:
                    body = re.sub(r'^<([\w.:]+)', r'<\1 xmlns:android="%s"' % ANDROID, body, count=1)
                if '<aapt:attr' in body:
                    body = re.sub(r'^<([\w.:]+)', r'<\1 xmlns:aapt="http://schemas.android.com/aapt"', body, count=1)
                with open(os.path.join(res, 'drawable', child + '.xml'), 'w', encoding='utf-8') as out:
                    out.write(body)
                # The attribute goes on the parent element, the block goes.
                head = text[:m.start()]
                tag_end = head.rfind('>')
                text = head[:tag_end] + ' %s="@drawable/%s"' % (m.group(1), child) + head[tag_end:] + text[m.end():]
                os.makedirs(os.path.join(res, 'drawable'), exist_ok=True)
        open(path, 'w', encoding='utf-8').write(text)
    return res


def styleable(match):
    seen = set()
    out = []
    for line in re.split(r'(?=<attr )', match.group(0)):
        m = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', line)
        if m:
            if m.group(1) in seen:
                # Drop the repeated declaration (a plain one-liner or a block).
                rest = re.sub(r'^<attr[^>]*/>|^<attr.*?</attr>', '', line, count=1, flags=re.S)
                out.append(rest)
                continue
            seen.add(m.group(1))
            if m.group(1).startswith('android:'):
                tag = re.match(r'<attr\b[^>]*>', line).group(0)
                line = re.sub(r'\s+format="[^"]*"', '', tag, count=1) + line[len(tag):]
        out.append(line)
    return ''.join(out)


def merge_manifests(app_manifest, parts, package):
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find('application')
    names = {e.get('{%s}name' % ANDROID) for e in root.iter()}
    for _, _, text in parts:
        lib = ET.fromstring(text.replace('${applicationId}', package))
        for element in list(lib):
            if element.tag in ('uses-permission', 'permission') and element.get('{%s}name' % ANDROID) not in names:
                names.add(element.get('{%s}name' % ANDROID))
                root.insert(0, clean(element))
        lib_app = lib.find('application')
        for element in list(lib_app) if lib_app is not None else []:
            name = element.get('{%s}name' % ANDROID)
            if element.get('{%s}node' % TOOLS) == 'remove':
                continue
            same = [e for e in app if e.get('{%s}name' % ANDROID) == name]
            if same:
                # The same component from another library: its meta-data joins the first one's.
                known = {c.get('{%s}name' % ANDROID) for c in same[0]}
                same[0].extend(clean(c) for c in element if c.get('{%s}name' % ANDROID) not in known)
                continue
            names.add(name)
            app.append(clean(element))
    out = os.path.join(target, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def clean(element):
    for e in element.iter():
        for key in [k for k in e.attrib if k.startswith('{%s}' % TOOLS)]:
            del e.attrib[key]
    for e in list(element.iter()):
        for child in list(e):
            if child.get('{%s}node' % TOOLS) == 'remove':
                e.remove(child)
    return element


def framework_shim(res_dirs):
    """An apk of package android that declares the newer framework symbols the libraries use."""
    dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    known = set(re.findall(r'android:(\w+/\w+):', dump))
    used = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, '*', '*.xml')):
            text = open(path, encoding='utf-8').read()
            used |= {'attr/' + n for n in re.findall(r'(?:name="|\?)android:(?:attr/)?(\w+)', text)}
            used |= {'attr/' + n for n in re.findall(r'\bandroid:(\w+)=', text)}
            used |= set(re.findall(r'@android:(\w+/\w+)', text))
    missing = sorted(u for u in used - known if u.split('/')[0] in ('attr', 'color', 'dimen', 'style', 'string', 'drawable'))
    ids = {}
    for kind in sorted({m.split('/')[0] for m in missing}):
        javap = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$' + kind],
                               capture_output=True, text=True).stdout
        for name, value in re.findall(r'int (\w+) = (-?\d+);', javap):
            ids[kind + '/' + name] = int(value)
    shim = os.path.join(work, 'shim')
    shutil.rmtree(shim, ignore_errors=True)
    os.makedirs(os.path.join(shim, 'res', 'values'))
    lines = []
    for symbol in missing:
        if symbol not in ids:
            continue
        kind, name = symbol.split('/')
        value = {'attr': '', 'color': '#00000000', 'dimen': '0dp', 'string': '', 'style': '', 'drawable': '#00000000'}[kind]
        if kind == 'attr':
            lines.append('<attr name="%s"/>' % name)
        elif kind == 'style':
            lines.append('<style name="%s"/>' % name)
        else:
            lines.append('<item type="%s" name="%s">%s</item>' % (kind, name, value))
        lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[symbol] & 0xffffffff))
    with open(os.path.join(shim, 'res', 'values', 'values.xml'), 'w') as out:
        out.write('<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    with open(os.path.join(shim, 'AndroidManifest.xml'), 'w') as out:
        out.write('<manifest xmlns:android="%s" package="android"/>\n' % ANDROID)
    apk = os.path.join(shim, 'shim.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(shim, 'AndroidManifest.xml'),
                    '-S', os.path.join(shim, 'res'), '-F', apk], check=True, capture_output=True)
    return apk


def main():
    os.makedirs(work, exist_ok=True)
    parts = aar_parts(os.path.join(target, 'aars'), os.path.join(target, 'classes'))
    test_parts = aar_parts(os.path.join(target, 'test-aars'), os.path.join(target, 'test-classes'))
    package = 'com.prinevel'
    manifest = merge_manifests(os.path.join(base, 'src/main/AndroidManifest.xml'), parts, package)
    res_dirs = [r for _, r, _ in parts if r]
    app_res = os.path.join(base, 'src/main/res')
    shim = framework_shim(res_dirs + [app_res])
    packages = sorted({p for p, _, _ in parts + test_parts} - {package})
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
               '-S', app_res]
    for res in res_dirs:
        command += ['-S', res]
    command += ['-I', framework, '-I', shim, '--extra-packages', ':'.join(packages),
                '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    run = subprocess.run(command, capture_output=True, text=True)
    noise = re.compile(r'ResourceType W|Package not found for resource|^\s*$')
    sys.stderr.write(''.join(l + '\n' for l in (run.stdout + run.stderr).splitlines() if not noise.search(l)))
    if run.returncode:
        sys.exit('aapt failed')


main()

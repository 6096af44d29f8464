#!/usr/bin/env python3
"""Resource step of the Maven build (app/pom.xml, phase generate-sources).

usage: resources.py <repo root> <android-deps/target/aars> <app/target>

1. Copies each AAR's res/ and rewrites what Debian's aapt (v1) cannot read (see BUILD-NOTES: <id name/> shorthand,
   <macro>, format= on android: attrs in styleables, fractions in <dimen>, qualifiers above v29, android:lStar).
2. Writes res/values/public.xml (and ids.xml) from the committed com.garvimex.ble_sensor.R, so that every resource
   named there keeps its id. R.anim is the exception: aapt v1 gives type 0x01 to attr, so anim cannot stay 0x7f01.
3. Runs aapt against framework-res.apk into <target>/aapt/resources.ap_ (+ R.txt), with the AARs' assets and
   src/main/assets merged into one -A folder.
4. Writes R.java for each library package from its R.txt with the values aapt gave (styleables as int[]).
"""
import os
import re
import shutil
import subprocess
import sys
from xml.sax.saxutils import escape

ROOT, AARS, TARGET = (os.path.abspath(a) for a in sys.argv[1:4])
APP_RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
R_JAVA = os.path.join(ROOT, "src/main/java/com/garvimex/ble_sensor/R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OUT = os.path.join(TARGET, "aapt")
LIBRES = os.path.join(OUT, "libres")
GEN_RES = os.path.join(OUT, "gen-res")
ASSETS = os.path.join(OUT, "assets")
R_SRC = os.path.join(TARGET, "generated-sources/r")
LSTAR = 0x01010647
ANIM_TYPE = 0x7f02  # aapt v1 gives attr 0x7f01, where the committed anim stood

# Consumers before their dependencies (the first -S wins), core last.
ORDER = ["material", "appcompat", "appcompat-resources", "constraintlayout", "navigation-ui", "navigation-fragment",
         "navigation-runtime", "navigation-common", "recyclerview", "viewpager2", "cardview", "coordinatorlayout",
         "swiperefreshlayout", "drawerlayout", "fragment", "activity", "transition", "vectordrawable-animated",
         "vectordrawable", "customview", "lifecycle-runtime", "savedstate"]


def rank(name):
    base = name[:-4] if name.endswith("-aar") else name
    if base == "core":
        return (2, 0, base)
    return (0, ORDER.index(base), base) if base in ORDER else (1, 0, base)


def qualifier_too_new(dirname):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) > 29 for q in dirname.split("-")[1:])


def fix_values(text, macros):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*"\s*)/?>\s*(</id>)?', r"\1/>", text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]*")', r"<attr \1", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    return text


def copy_library(src, dst, macros, used_ids, made_ids):
    for d in os.listdir(src):
        if qualifier_too_new(d):
            continue
        for f in os.listdir(os.path.join(src, d)):
            text = open(os.path.join(src, d, f), "rb").read()
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            if f.endswith(".xml"):
                s = text.decode("utf-8")
                if d.startswith("values"):
                    s = fix_values(s, macros)
                used_ids.update(re.findall(r'"@id/([\w.]+)"', s))
                made_ids.update(re.findall(r'"@\+id/([\w.]+)"', s))
                made_ids.update(re.findall(r'type="id" name="([\w.]+)"', s))
                text = s.encode("utf-8")
            open(os.path.join(dst, d, f), "wb").write(text)


def read_committed_r():
    types, cur = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            cur = m.group(1)
        m = re.search(r"public static int (\w+) = (\d+);", line)
        if m:
            types.setdefault(cur, {})[m.group(1)] = int(m.group(2))
    return types


def app_resources():
    """Names (as R fields) of the app's resources, by type, with their XML names."""
    found = {}
    if not os.path.isdir(APP_RES):
        return found
    for d in os.listdir(APP_RES):
        kind = d.split("-")[0]
        for f in os.listdir(os.path.join(APP_RES, d)):
            path = os.path.join(APP_RES, d, f)
            if kind == "values":
                s = open(path, encoding="utf-8").read()
                for tag, typ, name in re.findall(r'<(\w+)(?:\s+type="(\w+)")?\s+name="([^"]+)"', s):
                    t = typ or {"declare-styleable": "styleable", "string-array": "array",
                                "integer-array": "array"}.get(tag, tag)
                    if t in ("attr", "styleable", "public", "enum", "flag"):
                        continue
                    found.setdefault(t, {})[name.replace(".", "_")] = name
            else:
                name = f.split(".")[0]
                found.setdefault(kind, {})[name] = name
    return found


def write_public(committed):
    found = app_resources()
    os.makedirs(os.path.join(GEN_RES, "values"), exist_ok=True)
    lines, ids = [], []
    for typ, fields in committed.items():
        for field, value in sorted(fields.items(), key=lambda kv: kv[1]):
            if typ == "anim" and value >> 16 != ANIM_TYPE:
                sys.exit("R.anim.%s must be 0x%04xxxxx (aapt v1 keeps 0x7f01 for attr)" % (field, ANIM_TYPE))
            if typ == "id":
                ids.append(field)
                lines.append('  <public type="id" name="%s" id="0x%08x"/>' % (field, value))
            elif field in found.get(typ, {}):
                lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (typ, found[typ][field], value))
    with open(os.path.join(GEN_RES, "values", "public.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
    with open(os.path.join(GEN_RES, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join('  <item type="id" name="%s"/>' % i for i in ids))


def parse_r_txt(path):
    entries = []
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            entries.append(parts)
    return entries


def main():
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(LIBRES)
    libs = sorted((d for d in os.listdir(AARS) if os.path.isdir(os.path.join(AARS, d, "res"))), key=rank)
    macros = {}
    for lib in libs:
        for root, _, files in os.walk(os.path.join(AARS, lib, "res")):
            for f in files:
                if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>',
                                                  open(os.path.join(root, f), encoding="utf-8").read()):
                        macros[name] = value.strip()
    used_ids, made_ids = set(), set()
    for lib in libs:
        copy_library(os.path.join(AARS, lib, "res"), os.path.join(LIBRES, lib), macros, used_ids, made_ids)
    if os.path.isdir(APP_RES):
        for root, _, files in os.walk(APP_RES):
            for f in files:
                if f.endswith(".xml"):
                    s = open(os.path.join(root, f), encoding="utf-8").read()
                    used_ids.update(re.findall(r'"@id/([\w.]+)"', s))
                    made_ids.update(re.findall(r'"@\+id/([\w.]+)"', s))
    committed = read_committed_r()
    write_public(committed)
    missing = sorted(used_ids - set(committed.get("id", {})))
    with open(os.path.join(GEN_RES, "values", "lib_ids.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join('  <item type="id" name="%s"/>' % i for i in missing))

    cmd = ["aapt", "package", "-f", "-M", MANIFEST, "--auto-add-overlay", "-I", FRAMEWORK,
           "-F", os.path.join(OUT, "resources.ap_"), "--output-text-symbols", OUT, "--non-constant-id",
           "-J", os.path.join(OUT, "gen")]
    os.makedirs(os.path.join(OUT, "gen"))
    for d in ([APP_RES] if os.path.isdir(APP_RES) else []) + [GEN_RES] + [os.path.join(LIBRES, l) for l in libs]:
        cmd += ["-S", d]
    # aapt takes one -A folder: the libraries' assets, then the app's (the app's file wins a clash).
    for src in [os.path.join(AARS, l, "assets") for l in sorted(os.listdir(AARS))] + [os.path.join(ROOT, "src/main/assets")]:
        if os.path.isdir(src):
            shutil.copytree(src, ASSETS, dirs_exist_ok=True)
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    res = subprocess.run(cmd, capture_output=True, text=True)
    if res.returncode != 0:
        sys.stderr.write(res.stdout + res.stderr)
        sys.exit(res.returncode)
    shutil.copy(MANIFEST, os.path.join(OUT, "AndroidManifest.xml"))

    values = {}
    styleables = {}
    for cls, typ, name, value in parse_r_txt(os.path.join(OUT, "R.txt")):
        if typ == "styleable" and cls == "int[]":
            styleables[name] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
        else:
            values[(typ, name)] = value
    shutil.rmtree(R_SRC, ignore_errors=True)
    for lib in libs:
        rtxt = os.path.join(AARS, lib, "R.txt")
        man = open(os.path.join(AARS, lib, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', man).group(1)
        if pkg in ("com.garvimex.ble_sensor", "androidx.viewpager") or not os.path.exists(rtxt):
            continue
        write_library_r(pkg, parse_r_txt(rtxt), values, styleables)


def write_library_r(pkg, entries, values, styleables):
    by_type = {}
    for cls, typ, name, _ in entries:
        by_type.setdefault(typ, []).append((cls, name))
    out = ["package %s;" % pkg, "", "public final class R {"]
    for typ in sorted(by_type):
        out.append("  public static final class %s {" % typ)
        for cls, name in by_type[typ]:
            if typ == "styleable" and cls == "int[]":
                arr = styleables.get(name)
                if arr is None:
                    continue
                if name == "ColorStateListItem" and LSTAR not in arr:
                    arr = sorted(arr + [LSTAR])
                out.append("    public static int[] %s = { %s };" % (name, ", ".join("0x%08x" % v for v in arr)))
            elif typ == "styleable":
                out.append("    public static int %s = %s;" % (name, styleable_index(name, values, styleables)))
            else:
                v = values.get((typ, name))
                if v is not None:
                    out.append("    public static int %s = %s;" % (name, v))
        out.append("  }")
    out.append("}")
    d = os.path.join(R_SRC, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")


def styleable_index(name, values, styleables):
    if name == "ColorStateListItem_android_lStar":
        arr = sorted(styleables["ColorStateListItem"] + [LSTAR])
        return arr.index(LSTAR)
    if name.startswith("ColorStateListItem_"):
        v = values.get(("styleable", name))
        arr = styleables["ColorStateListItem"]
        if v is not None and LSTAR not in arr:
            i = int(v)
            return sorted(arr + [LSTAR]).index(arr[i])
    return values.get(("styleable", name), "0")


if __name__ == "__main__":
    main()

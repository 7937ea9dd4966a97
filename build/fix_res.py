"""Rewrites the unpacked AAR resources that Debian's aapt (version 1) can't read."""
import os, re, shutil, sys

root = sys.argv[1]
for dirpath, dirs, files in os.walk(root):
    for d in list(dirs):
        m = re.search(r'-v(\d+)$', d)
        if os.path.basename(dirpath) == 'res' and m and int(m.group(1)) >= 31:
            shutil.rmtree(os.path.join(dirpath, d))
            dirs.remove(d)
    for f in files:
        if not f.endswith('.xml') or os.path.basename(os.path.dirname(dirpath)) != 'res' and 'res' not in dirpath:
            continue
        p = os.path.join(dirpath, f)
        s = open(p, encoding='utf-8').read()
        o = s
        s = re.sub(r'<id (name="[^"]*")\s*/>', r'<item type="id" \1/>', s)
        s = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', s)
        s = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', s)
        s = re.sub(r'<dimen (name="[^"]*")>(-?[\d.]+%)</dimen>', r'<item type="fraction" \1>\2</item>', s)
        if '/layout' in dirpath:
            s = re.sub(r'"@id/', '"@+id/', s)
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)

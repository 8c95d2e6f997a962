#!/usr/bin/env python3
"""Seed of the e-book databases the app downloads (DownloadDbs).

Writes stubs/server/data/files/liberary/dbs/books.zip, served as
http://ebook-server.example/liberary/dbs/books.zip. The zip unzips into /sdcard/.unzipFolder:
files/bookN.db (tables s1..sK, K = the book's tabnum, rows _id 1..4 with a title and a content in
the reader's segment format), files/bookcontrol2.db (the "downloaded" marker), files/dic.db (the dictionaries) and the pages the
content and the tools open. Run: python3 stubs/server/data/seed/books.py
"""
import io, os, sqlite3, tempfile, zipfile

import tools

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'files', 'liberary', 'dbs', 'books.zip')
ROWS = 4
# ABG Calculator.html (Abg): names the primary disorder of pH, PaCO2 and HCO3 and how far it is compensated
ABG = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>ABG Calculator</title></head>
<body style="font-family:sans-serif;text-align:center;padding:24px">
<h2>ABG Calculator</h2>
<p>pH <input id="ph" size="6"></p>
<p>PaCO2 (mmHg) <input id="co2" size="6"></p>
<p>HCO3 (mEq/L) <input id="hco3" size="6"></p>
<p><button onclick="interpret()">Interpret</button></p>
<p id="out"></p>
<script>
function num(id) {
  var v = document.getElementById(id).value.trim();
  return v === '' ? NaN : Number(v);
}
function interpret() {
  var ph = num('ph'), co2 = num('co2'), hco3 = num('hco3'), out = document.getElementById('out');
  if (isNaN(ph) || isNaN(co2) || isNaN(hco3)) { out.textContent = 'Enter a number in each field.'; return; }
  // the way each value pushes the pH ('' in range): PaCO2 35-45, HCO3 22-26, pH 7.35-7.45
  var r = co2 > 45 ? 'acid' : co2 < 35 ? 'alk' : '', m = hco3 < 22 ? 'acid' : hco3 > 26 ? 'alk' : '';
  var dir = ph < 7.35 ? 'acid' : ph > 7.45 ? 'alk' : '';
  if (!dir && !r && !m) { out.textContent = 'Normal ABG'; return; }
  var side = dir || (ph < 7.4 ? 'acid' : 'alk'), name = side === 'acid' ? 'acidosis' : 'alkalosis';
  if (r === side && m === side) { out.textContent = 'Mixed respiratory and metabolic ' + name; return; }
  var primary = r === side ? 'Respiratory' : m === side ? 'Metabolic' : '';
  if (!primary) { out.textContent = 'No single primary disorder explains this pH.'; return; }
  var other = primary === 'Respiratory' ? m : r;
  out.textContent = primary + ' ' + name + (other ? (dir ? ', partially compensated' : ', fully compensated')
                                                  : (dir ? ', uncompensated' : ''));
}
</script>
</body></html>
"""

# book -> number of tables (MainMenuNew.tabnumN; 27..50 read only s1)
TABLES = {2: 5, 3: 7, 4: 1, 5: 8, 6: 1, 7: 5, 8: 1, 9: 2, 10: 23, 11: 1, 13: 6, 18: 10, 19: 6}
TABLES.update({n: 1 for n in list(range(27, 48)) + [50]})
# books made of other books' parts: book.db (Noskhe: 34..42) and book26.db (Calc2: 27..32)
PARTS = {'': list(range(34, 43)), '26': list(range(27, 33))}


def title(book, season, item):
    return f'کتاب {book} فصل {season} درس {item}'


def content(book, season, item):
    t = title(book, season, item)
    seg = [f'[center]{t}'] + [f'بند {k} از درس {item} فصل {season} کتاب {book}. ' + 'این بخش نمونه‌ای برای خواندن است. ' * 4
                                for k in range(1, 7)]
    if item == 1:
        seg.append('[color:2E7D32]نکته: این پاراگراف رنگی است.')
    if item == 2:
        seg += ['img==rectangle', 'link==وبسایت==ebook.example', 'html==page.html']
    if item == 3:
        seg += ['video==ebook-server.example/videos/clip.mp4', 'pdf==guide.pdf']
    if item == 4:
        seg += ['voice==ebook-server.example/voices/voice.mp3', '[left]The end of this section.']
    return '!#'.join(seg)


def book_rows(book, tables):
    return {s: [(i, title(book, s, i), content(book, s, i)) for i in range(1, ROWS + 1)]
            for s in range(1, tables + 1)}


def db_bytes(tables):
    fd, path = tempfile.mkstemp(suffix='.db')
    os.close(fd)
    os.remove(path)
    con = sqlite3.connect(path)
    for s, rows in tables.items():
        con.execute(f'CREATE TABLE s{s} (_id INTEGER PRIMARY KEY, title TEXT, content TEXT)')
        con.executemany(f'INSERT INTO s{s} VALUES (?, ?, ?)', rows)
    con.commit()
    con.close()
    data = open(path, 'rb').read()
    os.remove(path)
    return data


def main():
    dbs = {str(b): book_rows(b, k) for b, k in TABLES.items()}
    for name, parts in PARTS.items():
        dbs[name] = {k: dbs[str(p)][1] for k, p in enumerate(parts, 1)}
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with zipfile.ZipFile(OUT, 'w', zipfile.ZIP_DEFLATED) as z:
        def add(name, data):
            z.writestr(zipfile.ZipInfo('files/' + name, (2020, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)
        for name in sorted(dbs, key=lambda n: int(n or 1)):
            add(f'book{name}.db', db_bytes(dbs[name]))
        add('bookcontrol2.db', db_bytes({}))
        add('dic.db', tools.dic_db())
        page = '<html><body dir="rtl"><p>{}</p></body></html>'
        add('page.html', page.format('صفحه نمونه'))
        add('san/page.html', page.format('صفحه نمونه'))  # html== of the Sanford readers (ShowContent43..50)
        pdf = b'%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n' \
              b'3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n'
        add('pdf/guide.pdf', pdf)
        add('san/pdf/guide.pdf', pdf)
        add('ABG Calculator.html', ABG)
    print(OUT, os.path.getsize(OUT))


if __name__ == '__main__':
    main()

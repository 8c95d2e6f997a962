#!/usr/bin/env python3
"""Seed of the packages the tools' download screens fetch, and of the dictionary database.

Writes stubs/server/data/files/liberary/files/<package>.zip, served as
http://ebook-server.example/liberary/files/<package>.zip:
  ecg.zip (DownloadEcg)          -> /sdcard/.unzipFolder/files/: the ECG images (aneu.jpg, pmit.jpg, strain.jpg and
                                    one <screen>.jpg per question screen), sgar.html, lvh.html
  calc.zip (DownloadCalc)        -> ascites-albumin-gradient.html
  sound.zip (Downloadsound)      -> raw/<sound>.mp3, the files play and playq open
  alg.zip (DownloadAlg)          -> algorithm/id1.jpg ... id209.jpg (CopyAlg moves them into databases/)
  lab.zip (Download2)            -> lab/cbc.html
  pdf.zip (DownloadPdf)          -> pdf/DM.pdf
  uptodate.zip (DownloadUptodate)-> /sdcard/.medscape/files/: google.map/UpToDate.htm (the index Iran opens offline),
                                    linking the topics google.map/asthma.htm and google.map/pneumonia.htm
  problems.zip (DownloadProblems)-> /data/data/<package>/databases/: a1.jpg ... a10.jpg
Other pages are neutral placeholders, images one small picture, sounds a short silent MP3.
dic_db() is the dictionary database (tables abbreviations and words: word, meaning) that Copy copies from
/sdcard/.unzipFolder/files/dic.db; the main package (DownloadDbs) carries it as files/dic.db.
Run: python3 stubs/server/data/seed/tools.py
"""
import base64, os, sqlite3, tempfile, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'files', 'liberary', 'files')
JPG = base64.b64decode('/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAAQABgDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD1jxPff2d4Z1C5DSKwhKI0Zwys3yqQe2CQai8IXf23wlpsuzZthEWM5+4Smfx25/Gq48HQM6fadY1i7iV1doLm5EkcmCDhlK8jIrC0DR73UbrUrQanfWWk6fdSwWsdpKEJO8kgtySAMdc/e4PBrBuSmnY9ONOhLDyipap3bs9trW73PQKK5z/hEf8AqYvEH/gb/wDY0VpzS7HL7Kj/AM/PwZ//2Q==')
# MPEG-1 layer III, 32 kbit/s, 44.1 kHz, mono: twelve silent 104-byte frames
MP3 = (bytes([0xFF, 0xFB, 0x10, 0xC4]) + bytes(100)) * 12
PAGE = ('<!DOCTYPE html>\n<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, '
        'initial-scale=1"><title>{0}</title></head>\n<body style="font-family:sans-serif;text-align:center;'
        'padding:24px">\n<h2>{0}</h2>\n<p>Placeholder page.</p>\n</body></html>\n')
ECG = ('aneu pmit strain rhythm axis axis2 axis6 axis7 pwave pr qwave rwave st st26 st28 std50 std54 std55').split()
SOUNDS = ('bronchial bronchovesicular cracklecoarse earlyinspiratorycrackle expiratorywheeze finecrackle '
          'lateinspiratorycrackle monophonicwheexe pleuralfrictionrub polyphonicwheeze rhonchi stridor '
          'vesiculardiminished vesicularnormal continousmurmur earlydiastolicmurmur earlysystolicmurmur '
          'holosystolicmurmur latediastolicmurmur latesystolicmurmur middiastolicmurmur midsystolicmurmur '
          'ejectionclick fourth loadfirst midsystolicclick normalfirstandsecond normalsplitfirst normalsplitsecond '
          'opensnap pericardialrub quadrupletrhythm s3 summationgallop s4 variablefirst variablesecond '
          'variablesplitsecond').split()
ABBREVIATIONS = [('ABG', 'گازهای خون شریانی'), ('BP', 'فشار خون'), ('CBC', 'شمارش کامل سلول های خون'),
                 ('ECG', 'نوار قلب'), ('LVH', 'هیپرتروفی بطن چپ')]
UPTODATE = [('asthma.htm', 'Acute asthma in adults',
             'Assess speech, respiratory rate, pulse, peak flow and oxygen saturation. Give oxygen to a saturation of '
             '93-95%, a short-acting inhaled beta-agonist (salbutamol) repeatedly and a systemic corticosteroid; add '
             'ipratropium in a severe attack. A silent chest, exhaustion, confusion or a rising PaCO2 calls for intensive care.'),
            ('pneumonia.htm', 'Community-acquired pneumonia in adults',
             'Suspect it with fever, cough, dyspnea or pleuritic chest pain and new focal chest signs; confirm it on a chest '
             'radiograph. Score severity with CURB-65 (confusion, urea over 7 mmol/L, respiratory rate 30 or more, low blood '
             'pressure, age 65 or more): a score of 0-1 is usually treated at home with amoxicillin, 2 or more in hospital.')]
WORDS = [('anemia', 'کم خونی'), ('cardiac', 'قلبی'), ('murmur', 'سوفل'), ('renal', 'کلیوی'), ('stridor', 'استریدور')]


def pdf():
    objs = ['<< /Type /Catalog /Pages 2 0 R >>', '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
            '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents 4 0 R '
            '/Resources << /Font << /F1 5 0 R >> >> >>', None, '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>']
    text = 'BT /F1 18 Tf 20 50 Td (Placeholder) Tj ET'
    objs[3] = '<< /Length %d >>\nstream\n%s\nendstream' % (len(text), text)
    out, offsets = '%PDF-1.4\n', []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += '%d 0 obj %s endobj\n' % (i, o)
    xref = len(out)
    out += 'xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1) + ''.join('%010d 00000 n \n' % o for o in offsets)
    out += 'trailer << /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)
    return out.encode('latin-1')


def dic_db():
    fd, path = tempfile.mkstemp(suffix='.db')
    os.close(fd)
    os.remove(path)
    db = sqlite3.connect(path)
    for table, rows in (('abbreviations', ABBREVIATIONS), ('words', WORDS)):
        db.execute('CREATE TABLE %s (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT)' % table)
        db.executemany('INSERT INTO %s (word, meaning) VALUES (?, ?)' % table, rows)
    db.commit()
    db.close()
    data = open(path, 'rb').read()
    os.remove(path)
    return data


def write(name, entries):
    with zipfile.ZipFile(os.path.join(OUT, name), 'w', zipfile.ZIP_DEFLATED) as z:
        for entry, data in entries:
            z.writestr(zipfile.ZipInfo(entry, (2020, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)


def main():
    os.makedirs(OUT, exist_ok=True)
    write('ecg.zip', [(n + '.jpg', JPG) for n in ECG] + [('sgar.html', PAGE.format('Sgarbossa criteria')),
                                                         ('lvh.html', PAGE.format('LVH criteria'))])
    write('calc.zip', [('ascites-albumin-gradient.html', PAGE.format('Serum-ascites albumin gradient'))])
    write('sound.zip', [('raw/%s.mp3' % n, MP3) for n in SOUNDS])
    write('alg.zip', [('algorithm/id%d.jpg' % i, JPG) for i in range(1, 210)])
    write('lab.zip', [('lab/cbc.html', PAGE.format('CBC'))])
    write('pdf.zip', [('pdf/DM.pdf', pdf())])
    links = ''.join('<p><a href="%s">%s</a></p>' % (name, title) for name, title, _ in UPTODATE)
    write('uptodate.zip', [('google.map/UpToDate.htm', PAGE.format('UpToDate').replace('<p>Placeholder page.</p>', links))]
          + [('google.map/' + name, PAGE.format(title).replace('Placeholder page.', text)) for name, title, text in UPTODATE])
    write('problems.zip', [('a%d.jpg' % i, JPG) for i in range(1, 11)])


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Rewrites README.md's "Not yet joined" list from pom.xml's exclusion list (second group)."""
import re
pom = open('pom.xml').read()
block = pom[pom.index('<!-- Not yet joined'):pom.index('</excludes>')]
names = re.findall(r'<exclude>([^<]+)</exclude>', block)
readme = open('README.md').read()
readme = re.sub(r'(this list shrinks as they land: ).*?(\n\n)', lambda m: m.group(1) + (', '.join(f'`{n}`' for n in names) or 'none') + '.' + m.group(2), readme, flags=re.S)
open('README.md', 'w').write(readme)

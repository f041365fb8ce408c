#!/usr/bin/env python3
"""Clears ACC_SYNTHETIC on the ajc$inlineAccess* methods that ajc adds to an aspect, so that
javac can compile the first commit's hand-woven AgreementBoxClickListener, which calls them.
Usage: unsynthetic.py CLASSFILE..."""
import struct, sys

def patch(path):
    data = bytearray(open(path, 'rb').read())
    pos = 10
    count = struct.unpack_from('>H', data, 8)[0]
    names = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from('>H', data, pos + 1)[0]
            names[i] = data[pos + 3:pos + 3 + length].decode('utf-8', 'replace')
            pos += 3 + length
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        else:
            raise ValueError('constant tag %d' % tag)
        i += 1
    pos += 6
    pos += 2 * struct.unpack_from('>H', data, pos)[0] + 2
    for members in ('fields', 'methods'):
        n = struct.unpack_from('>H', data, pos)[0]
        pos += 2
        for _ in range(n):
            flags, name = struct.unpack_from('>HH', data, pos)
            if members == 'methods' and names[name].startswith('ajc$inlineAccess'):
                struct.pack_into('>H', data, pos, flags & ~0x1000)
            attrs = struct.unpack_from('>H', data, pos + 6)[0]
            pos += 8
            for _ in range(attrs):
                pos += 6 + struct.unpack_from('>I', data, pos + 2)[0]
    open(path, 'wb').write(data)

for arg in sys.argv[1:]:
    patch(arg)

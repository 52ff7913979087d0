#!/usr/bin/env python3
"""Deletes kapt's regenerated twin of each committed generated source (src/main/committed-generated),
so that the committed copy is the one compiled. Usage: drop_kapt_twins.py <project dir>"""
import os, sys

base = sys.argv[1]
committed = os.path.join(base, 'src', 'main', 'committed-generated', 'java')
kapt = os.path.join(base, 'target', 'generated-sources', 'kapt', 'compile')
for root, _, files in os.walk(committed):
    for name in files:
        twin = os.path.join(kapt, os.path.relpath(os.path.join(root, name), committed))
        if os.path.exists(twin):
            os.remove(twin)

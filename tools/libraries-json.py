#!/usr/bin/env python3
"""Build step (from tools/android-resources.sh): writes the raw resource aboutlibraries.json that
Settings > Licenses lists, from the app's dependencies in pom.xml (those packaged with the app, so
not test or provided ones) and what their POMs in the local Maven repository say: name,
description, website, developers and licences, a POM without its own taken from its parents.
Usage: libraries-json.py POM REPOSITORY OUT"""
import json
import os
import sys
import xml.etree.ElementTree as ET

NS = "{http://maven.apache.org/POM/4.0.0}"


def text(element, path):
    found = element.find(NS + path.replace("/", "/" + NS))
    return found.text.strip() if found is not None and found.text else ""


def read_pom(repository, group, artifact, version):
    path = os.path.join(repository, *group.split("."), artifact, version, f"{artifact}-{version}.pom")
    if not os.path.exists(path):
        return None
    root = ET.parse(path).getroot()
    if not root.tag.startswith(NS):  # a POM without the namespace
        for element in root.iter():
            element.tag = NS + element.tag
    return root


def with_parents(repository, root):
    """The POM and its parents, nearest first."""
    chain = []
    while root is not None and len(chain) < 6:
        chain.append(root)
        parent = root.find(NS + "parent")
        if parent is None:
            break
        root = read_pom(repository, text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
    return chain


def main(pom, repository, out):
    project = ET.parse(pom).getroot()
    libraries, licenses = [], {}
    for dependency in project.find(NS + "dependencies"):
        if text(dependency, "scope") in ("test", "provided"):
            continue
        group, artifact, version = text(dependency, "groupId"), text(dependency, "artifactId"), text(dependency, "version")
        chain = with_parents(repository, read_pom(repository, group, artifact, version))
        first = lambda path: next((value for value in (text(p, path) for p in chain) if value), "")
        library_licenses = []
        for p in chain:
            for license in p.findall(f"{NS}licenses/{NS}license"):
                name, url = text(license, "name"), text(license, "url")
                key = name or url
                licenses.setdefault(key, {"name": name or url, "url": url, "hash": key})
                library_licenses.append(key)
            if library_licenses:
                break
        developers = [{"name": text(d, "name") or text(d, "id"), "organisationUrl": text(d, "organizationUrl")}
                      for p in chain[:1] for d in p.findall(f"{NS}developers/{NS}developer")]
        libraries.append({
            "uniqueId": f"{group}:{artifact}",
            "artifactVersion": version,
            "name": (text(chain[0], "name") if chain else "") or artifact,
            "description": text(chain[0], "description") if chain else "",
            "website": first("url"),
            "developers": developers,
            "licenses": library_licenses,
        })
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        json.dump({"libraries": sorted(libraries, key=lambda l: l["name"].lower()), "licenses": licenses}, f, indent=1)


if __name__ == "__main__":
    main(*sys.argv[1:4])

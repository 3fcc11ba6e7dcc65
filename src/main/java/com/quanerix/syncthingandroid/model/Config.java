package com.quanerix.syncthingandroid.model;

import com.google.gson.JsonObject;

import java.util.List;

/** The daemon's config as its REST API serves it; the parts the app does not change stay JSON. */
public class Config {
    public int version;
    public List<Folder> folders;
    public List<Device> devices;
    public JsonObject gui;
    public JsonObject options;
}

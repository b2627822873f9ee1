package com.jph.takephoto.model;

/** Stand-in for the photo-taking library's picture: the path of the written file. */
public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}

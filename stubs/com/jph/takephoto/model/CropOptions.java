package com.jph.takephoto.model;

/** Stand-in for the photo-taking library's crop settings: the aspect the picked picture is cut to. */
public class CropOptions {
    private int aspectX = 1, aspectY = 1;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int x) {
            options.aspectX = x;
            return this;
        }

        public Builder setAspectY(int y) {
            options.aspectY = y;
            return this;
        }

        /** The picture is always cut here, around its centre, without another app's crop screen. */
        public Builder setWithOwnCrop(boolean own) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}

/*
 * Holds six picker function flags in final fields, set only through the Builder. Each setter
 * returns the same builder, so the calls chain and end in build().
 */
package com.zendaza.wutongguo.view.galleryfinal;

/**
 * Which functions the photo picker offers: taking a photo, editing, cropping (optionally to a
 * square), rotating and previewing the chosen photos.
 */
public class FunctionConfig {

    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean cropSquare;
    private final boolean enablePreview;

    /**
     * The flags are fixed when the config is built and cannot change afterwards.
     */
    private FunctionConfig(Builder builder) {
        enableCamera = builder.enableCamera;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        enableRotate = builder.enableRotate;
        cropSquare = builder.cropSquare;
        enablePreview = builder.enablePreview;
    }

    public static class Builder {
        /**
         * Java's boolean default makes every flag not set on the builder false.
         */
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean cropSquare;
        private boolean enablePreview;

        /**
         * Each setter overwrites the earlier value and returns this builder for chaining.
         */
        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        /**
         * Each call makes a new config from the current flags, so the builder can be reused
         * without changing configs already built.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}

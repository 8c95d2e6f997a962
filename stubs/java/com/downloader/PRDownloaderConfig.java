// Stand-in for PRDownloader (com.downloader, not served; see PRDownloader.java): the settings PRDownloader.initialize
// takes: connect and read timeouts, and whether an unfinished download's partial file is kept to resume from.
package com.downloader;

public class PRDownloaderConfig {

    final int readTimeout;
    final int connectTimeout;
    final boolean databaseEnabled;

    private PRDownloaderConfig(Builder builder) {
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
        databaseEnabled = builder.databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private int readTimeout = 20000;
        private int connectTimeout = 20000;
        private boolean databaseEnabled;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** true: a download started again into the same file resumes from the partial file left on disk. */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}

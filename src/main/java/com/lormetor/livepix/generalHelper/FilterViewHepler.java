package com.lormetor.livepix.generalHelper;

/**
 * Where a downloaded filter's file is, and which kind of file it is (a FileType name).
 */
public class FilterViewHepler {

    private String filePath;
    private String fileExtension;

    public FilterViewHepler(String filePath, String fileExtension) {
        this.filePath = filePath;
        this.fileExtension = fileExtension;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}

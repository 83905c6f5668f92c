/*
 * Integer codes naming archive formats: the bits under ARCHIVE_FORMAT_BASE_MASK select a format
 * family, and the low bits pick a variant within it. Only isRarFormatCode holds logic.
 */
package com.vallezo.engine.sdk.archive;

@SuppressWarnings("unused")
public class ArchiveFormatCode {
    /**
     * ANDing a code with this mask yields its family, e.g. ARCHIVE_FORMAT_TAR_GNUTAR 0x30004 &
     * 0xff0000 gives 0x30000, which is ARCHIVE_FORMAT_TAR.
     */
    public static final int ARCHIVE_FORMAT_BASE_MASK            = 0xff0000;
    public static final int ARCHIVE_FORMAT_CPIO                 = 0x10000;
    /**
     * Variants OR a small number into the family code, so CPIO_POSIX is 0x10001 and CPIO_PWB is
     * 0x10007.
     */
    public static final int ARCHIVE_FORMAT_CPIO_POSIX           = (ARCHIVE_FORMAT_CPIO | 1);
    public static final int ARCHIVE_FORMAT_CPIO_BIN_LE          = (ARCHIVE_FORMAT_CPIO | 2);
    public static final int ARCHIVE_FORMAT_CPIO_BIN_BE          = (ARCHIVE_FORMAT_CPIO | 3);
    public static final int ARCHIVE_FORMAT_CPIO_SVR4_NOCRC      = (ARCHIVE_FORMAT_CPIO | 4);
    public static final int ARCHIVE_FORMAT_CPIO_SVR4_CRC        = (ARCHIVE_FORMAT_CPIO | 5);
    public static final int ARCHIVE_FORMAT_CPIO_AFIO_LARGE      = (ARCHIVE_FORMAT_CPIO | 6);
    public static final int ARCHIVE_FORMAT_CPIO_PWB             = (ARCHIVE_FORMAT_CPIO | 7);
    public static final int ARCHIVE_FORMAT_SHAR                 = 0x20000;
    public static final int ARCHIVE_FORMAT_SHAR_BASE            = (ARCHIVE_FORMAT_SHAR | 1);
    public static final int ARCHIVE_FORMAT_SHAR_DUMP            = (ARCHIVE_FORMAT_SHAR | 2);
    public static final int ARCHIVE_FORMAT_TAR                  = 0x30000;
    public static final int ARCHIVE_FORMAT_TAR_USTAR            = (ARCHIVE_FORMAT_TAR | 1);
    public static final int ARCHIVE_FORMAT_TAR_PAX_INTERCHANGE  = (ARCHIVE_FORMAT_TAR | 2);
    public static final int ARCHIVE_FORMAT_TAR_PAX_RESTRICTED   = (ARCHIVE_FORMAT_TAR | 3);
    public static final int ARCHIVE_FORMAT_TAR_GNUTAR           = (ARCHIVE_FORMAT_TAR | 4);
    public static final int ARCHIVE_FORMAT_ISO9660              = 0x40000;
    public static final int ARCHIVE_FORMAT_ISO9660_ROCKRIDGE    = (ARCHIVE_FORMAT_ISO9660 | 1);
    public static final int ARCHIVE_FORMAT_ZIP                  = 0x50000;
    public static final int ARCHIVE_FORMAT_EMPTY                = 0x60000;
    public static final int ARCHIVE_FORMAT_AR                   = 0x70000;
    public static final int ARCHIVE_FORMAT_AR_GNU               = (ARCHIVE_FORMAT_AR | 1);
    public static final int ARCHIVE_FORMAT_AR_BSD               = (ARCHIVE_FORMAT_AR | 2);
    public static final int ARCHIVE_FORMAT_MTREE                = 0x80000;
    public static final int ARCHIVE_FORMAT_RAW                  = 0x90000;
    public static final int ARCHIVE_FORMAT_XAR                  = 0xA0000;
    public static final int ARCHIVE_FORMAT_LHA                  = 0xB0000;
    public static final int ARCHIVE_FORMAT_CAB                  = 0xC0000;
    public static final int ARCHIVE_FORMAT_RAR                  = 0xD0000;
    public static final int ARCHIVE_FORMAT_7ZIP                 = 0xE0000;
    public static final int ARCHIVE_FORMAT_WARC                 = 0xF0000;
    /**
     * RAR_V5 takes its own family value 0x100000 rather than being a variant of ARCHIVE_FORMAT_RAR
     * 0xD0000; 0x100000 still falls inside the base mask, so masking returns it unchanged.
     */
    public static final int ARCHIVE_FORMAT_RAR_V5               = 0x100000;
    /**
     * The private constructor keeps the class a holder of constants that cannot be instantiated.
     */
    private ArchiveFormatCode() {
    }
    /**
     * Compares by exact equality without masking, so it returns true only for 0xD0000 and
     * 0x100000.
     */
    public static boolean isRarFormatCode(int archiveFormatCode) {
        return archiveFormatCode == ARCHIVE_FORMAT_RAR || archiveFormatCode == ARCHIVE_FORMAT_RAR_V5;
    }
}

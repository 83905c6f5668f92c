// Stand-in for the app's relocated commons-io (onyx.org.apache.commons.io.filefilter): the filter
// is the served commons-io 2.16.1 TrueFileFilter.
package onyx.org.apache.commons.io.filefilter;

import org.apache.commons.io.filefilter.IOFileFilter;

public class TrueFileFilter {

    public static final IOFileFilter TRUE = org.apache.commons.io.filefilter.TrueFileFilter.TRUE;
}

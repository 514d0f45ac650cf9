// Stand-in for the platform's data set: query rows, read once in order.
package kd.bos.algo;

import java.util.Iterator;

/**
 * Closing does nothing here; the platform's data set frees its query on close.
 */
public class DataSet implements Iterator<Row>, AutoCloseable {

    private final Iterator<Row> rows;

    public DataSet(Iterator<Row> rows) {
        this.rows = rows;
    }

    @Override
    public boolean hasNext() {
        return rows.hasNext();
    }

    @Override
    public Row next() {
        return rows.next();
    }

    @Override
    public void close() {
    }
}

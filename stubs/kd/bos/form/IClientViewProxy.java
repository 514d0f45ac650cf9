// Stand-in for the platform's client view proxy: what the client reports of an entry.
package kd.bos.form;

public interface IClientViewProxy {

    EntryState getEntryState(String entryKey);

    interface EntryState {

        int[] getSelectedRows();
    }
}

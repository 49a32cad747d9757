/*
 * Command that asks the platform to open a URL, then starts one end-of-session ad through the ad
 * manager, built from a configuration table. The static fields hold the MIDlet, the table and a
 * running flag, and these are shared by all instances.
 */
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class DownloadCallback implements Action
{
	private final String url;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isEndInstanceRunning;
	
	DownloadCallback(final ServerLink serverLink, final String url) {
		this.url = url;
	}
	
	public final void execute() {
		try {
			// If the platform cannot handle the URL, the exception is caught below and no ad is
			// requested.
			TerrainMidlet.instance.platformRequest(this.url);
			this.vservMidlet = TerrainMidlet.instance;

			// only one end-screen ad request at a time
			if (this.isEndInstanceRunning) {
				return;
			}

			this.isEndInstanceRunning = true;

			// A new table is built on each request and passed to the manager's constructor
			// together with the MIDlet.
			this.configHashTable = new Hashtable();	
			this.configHashTable.put("staticAdOnlyOnFailure", "false");
			this.configHashTable.put("zoneId", "YOUR_ZONE_ID");
			this.configHashTable.put("viewMandatory","true");
			this.configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
			this.configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
			this.configHashTable.put("staticAdPosition","0");
			this.configHashTable.put("staticAdTemplate","staticAd_end.txt");
			this.configHashTable.put("showAds","true");

			final VservManager vservManager = new VservManager(this.vservMidlet, (Hashtable)this.configHashTable);
			vservManager.showAtEnd();
		}
		catch (ConnectionNotFoundException ex) {}
	}
}

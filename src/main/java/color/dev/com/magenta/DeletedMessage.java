/*
 * Holds one row of the older deleted-messages table: an id, a sender string, and the time as text
 * plus the milliseconds that setTimestamp parses from it.
 */
package color.dev.com.magenta;

public class DeletedMessage
{
	int id;
	String sender;
	long timestamp;
	String timestampText;

 	static long parseTimestamp(String string) {
		return Long.parseLong(string);
	}

	public String getSender() {
		return this.sender;
	}

	public void setId(int i)
	{
		id = i;
	}

	public void setTimestamp(String text)
	{
		timestampText = text;
		timestamp = parseTimestamp(text);
	}

	public String getSenderName()
	{
		return NotificationListenerWhite.splitPair(this.sender)[0];
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setSender(String s)
	{
		sender=s;
	}
    
}

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Represents the class for storing the user data in the RMS
 */
public final class SaveData 
{
	/**
	 * Jigsaw keeps first-run marker strings; Score keeps one 4-byte int record per grid size, with
	 * record IDs starting at 1.
	 */
	private RecordStore scoreStore = null, jigsawStore = null;
	private int readValue, bestScore;

	/**
	 * Constructor to initialized the record store
	 */
	public SaveData()
	{
		try 
		{
			jigsawStore = RecordStore.openRecordStore("Jigsaw", true);
		} 
		catch (Exception ex) 
		{
		}

		try 
		{
			scoreStore = RecordStore.openRecordStore("Score", true);
		} 
		catch (Exception ex) 	
		{
		}
	}
	
	/**
	 * save a string into the record store
	 * 
	 * @param val 
	 * 			the string to be saved
	 */
	public final synchronized void saveString(String val) 
	{
		byte bytes[] = val.getBytes();

		try 
		{
			jigsawStore.addRecord(bytes, 0, bytes.length);
		} 
		catch (Exception ex) 
		{
		}
	}
	
	/**
	 * loads the best earlier saved game score
	 * 
	 * @return best earlier saved game score
	 */
	public final int loadBest() 
	{
		try 
		{
			byte[] recData = new byte[5];
			int len;

			for (int i = 1; i <= jigsawStore.getNumRecords(); i++) 
			{
				if (jigsawStore.getRecordSize(i) > recData.length)
					recData = new byte[jigsawStore.getRecordSize(i)];

				len = jigsawStore.getRecord(i, recData, 0);
				bestScore = Integer.parseInt(new String(recData, 0, len));
			}
		} 
		catch (Exception ex) 
		{
		}

		return bestScore;
	}
	
	/**
	 * save the latest score for each grid type
	 * 
	 * @param scores
	 * 		the scores for each grid type to be saved
	 */
	public final void saveScores(int[] scores)
	{
		try
		{
			ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
			DataOutputStream outDataStream = new DataOutputStream(outByteStream);

			for(int loop = 0; loop < scores.length ; loop++)
			{
				outDataStream.writeInt(scores[loop]);
				outDataStream.flush();

				byte[] out = outByteStream.toByteArray();
				scoreStore.addRecord(out, 0, out.length);
				// Reset so each record holds exactly one 4-byte int and not all the ints written
				// so far.
				outByteStream.reset();
			}

			outByteStream.close();
			outDataStream.close();
		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * read a particular score of the saved score
	 * 
	 * @param index
	 * 		the index entry for the store
	 * 
	 * @return
	 * 		the score for a particular level
	 */
	public final int readScore(int index)
	{
		try 
		{

			byte[] recData = new byte[50];
			ByteArrayInputStream inByteStream = new ByteArrayInputStream(recData);
			DataInputStream inDataStream = new DataInputStream(inByteStream);
			
			scoreStore.getRecord(index+1, recData, 0);
			readValue = inDataStream.readInt();
			inByteStream.reset();
			inByteStream.close();
			inDataStream.close();
		} 
		catch (Exception ex) 
		{
			readValue = 0;
		}

		return readValue;
	}
	
	/**
	 * save a particular score of the store
	 * 
	 * @param score
	 * 		the new score to be saved
	 * 
	 * @param index
	 * 		the index entry for the store
	 * 
	 */
	public final void writeScore(int score, int index)
	{
		try
		{
			ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
			DataOutputStream outDataStream = new DataOutputStream(outByteStream);

			outDataStream.writeInt(score);
			outDataStream.flush();

			byte[] out = outByteStream.toByteArray();
			scoreStore.setRecord(index+1, out, 0, out.length);
			outByteStream.reset();

			outByteStream.close();
			outDataStream.close();
		}
		catch(Exception ex)
		{
		}
	}
}

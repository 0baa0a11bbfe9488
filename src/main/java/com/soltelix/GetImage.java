package com.soltelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one picture in the background and shows it in imageView1 of the given activity, which
 * must contain that view.
 */
public class GetImage extends AsyncTask<String, Integer, Bitmap> {

	private Activity myActivity;

	private ProgressDialog myProgressDialog;

	GetImage(Activity activity) {

		myActivity = activity;

		myProgressDialog = new ProgressDialog(activity);

	}

	@Override
	protected void onPreExecute() {
		ImageView iv = myActivity.findViewById(R.id.imageView1);
		// clear the previous picture before every download
		iv.setImageBitmap(null);

		// The dialog is set up here but shown only from onProgressUpdate, so it appears once the
		// first chunk has arrived.
		myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		myProgressDialog.setCancelable(true);

		myProgressDialog.setMessage("Downloading Film Picture..");
		myProgressDialog.setProgress(0);

	}

	/*
	 * runs when FilmEditor calls getImage.execute(picUrl)
	 */
	@Override
	protected Bitmap doInBackground(String... urls) {

		// Only the first URL is used.
		return downloadImage(urls[0]);

	}

	/**
	 * Runs on the UI thread. A null result comes from any exception during the download or from
	 * bytes that are not a decodable image.
	 */
	@Override
	protected void onPostExecute(Bitmap result) {
		
		// null is returned if either the URL is not a valid URL or the
		// image is not retrievable from the URL
		if (result != null) {
			
			
		ImageView iv = myActivity.findViewById(R.id.imageView1);
		iv.setImageBitmap(result);
		}else
		{
			// if there are some issues downloading picture,
			AlertDialog.Builder alert = new AlertDialog.Builder(
					myActivity);

			alert.setMessage("There is a problem downloading the picture try again later");
			alert.setPositiveButton("OK", null);
				
			alert.show();
		}

		// After the download is complete, the dialog is removed from the screen
		myProgressDialog.dismiss();

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		
		myProgressDialog.show();
		myProgressDialog.setProgress(progress[0]);
	}

	private Bitmap downloadImage(String url) {

		HttpURLConnection httpConn = null;
		try {

			// retrieves the picture from the Web page
			URL urlConn = new URL(url);
			httpConn = (HttpURLConnection) urlConn
					.openConnection();
			// exception if url is not a valid url

			InputStream in = httpConn.getInputStream();

			// find the total length of the file
			int length = httpConn.getContentLength();

			// used to store all the bytes.. pic is read as bytes
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

			// read the file, one buffer at a time from the InputStream
			byte buffer[] = new byte[2 * 1024];

			int totalRead = 0;
			int numRead;

			// the progress dialog is updated for every chunk of data the
			// InputStream has read
			myProgressDialog.setMax(length);

			// read up to one buffer of data at a time;
			// the number of bytes read is stored in the numRead Var.
			// numRead returned by the read method will only be -1 --> when it
			// reaches the end of the stream(the end of the file when
			// downloading it)
			while ((numRead = in.read(buffer, 0, buffer.length)) != -1) {
				// Only numRead bytes are copied, since a read may fill just part of the buffer. A
				// 5000-byte picture read in full chunks gives progress 2048, 4096, 5000.
				byteOut.write(buffer, 0, numRead);

				// Keeping track of how much has been downloaded so far
				totalRead += numRead;
				// calling publish progress with the number of bytes read
				// so far
				publishProgress(totalRead);
			}
			
			//flushes byteArray output Stream before creating 
			//the byte array and turn it into a Bitmap object
			
			// Transform the ByteArrayOutputStream object into a byte array
			byteOut.flush();
			
			byte imageInByte[] = byteOut.toByteArray();
			return BitmapFactory.decodeByteArray(imageInByte, 0,
					imageInByte.length);

		} catch (Exception e) {
			
				// Every failure, including an invalid URL, ends here as null.
				e.printStackTrace();
			
			// return null if an Exception occurs downloading the image
			return null;
		} finally {

			// Releases the connection and its stream after success and failure alike.
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}

	}

}

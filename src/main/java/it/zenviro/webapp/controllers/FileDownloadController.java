/*
 * Opens a file at the given filesystem path and wraps it as a PDF download named after the file.
 * If the file can't be opened, it adds an error message built from the fileNotFound template and
 * the path, and returns null.
 */
package it.zenviro.webapp.controllers;

import it.zenviro.webapp.faces.MessageBundleHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.MessageFormat;

import javax.enterprise.context.ApplicationScoped;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.inject.Inject;

import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@ApplicationScoped
public class FileDownloadController implements Serializable {

	private static final long serialVersionUID = 1L;

	@Inject
	private MessageBundleHelper messageBundleHelper;
	
	public StreamedContent getStreamedContent(String path)
    {
    	StreamedContent streamedContent = null;
		try {
			File file = new File(path);

			// The stream is handed to the streamed content without being closed here, so it stays
			// open for the response to read.
			InputStream stream = new FileInputStream(file);

			streamedContent = new DefaultStreamedContent(stream,
				    "application/pdf", file.getName());
		} catch (FileNotFoundException e) {
			String messageTemplate = getMessageBundleHelper().get("messages", "fileNotFound");
			String message = MessageFormat.format(messageTemplate, path);
			// The message is added under the growl id, with the same text as both summary and
			// detail.
			FacesContext.getCurrentInstance().addMessage("growl", new FacesMessage(FacesMessage.SEVERITY_ERROR, message, message));
		}
    	return streamedContent;
    }

	public MessageBundleHelper getMessageBundleHelper() {
		return messageBundleHelper;
	}

	public void setMessageBundleHelper(MessageBundleHelper messageBundleHelper) {
		this.messageBundleHelper = messageBundleHelper;
	}
}

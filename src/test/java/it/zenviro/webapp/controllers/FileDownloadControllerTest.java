/*
 * Checks FileDownloadController. An existing file path gives the file's bytes as a PDF download
 * named after the file. A missing path gives null plus an error message, naming the path, for the
 * "growl" component in the current FacesContext. The second test installs a mocked FacesContext
 * through a subclass and clears it afterwards.
 */
package it.zenviro.webapp.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import it.zenviro.webapp.TestData;

import java.io.File;
import java.nio.file.Files;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.primefaces.model.StreamedContent;

public class FileDownloadControllerTest {

	/**
	 * Sets the FacesContext that the JSF host would hand in for the current request.
	 */
	private abstract static class CurrentFacesContext extends FacesContext {
		/**
		 * Being inside a FacesContext subclass gives access to the protected static
		 * setCurrentInstance; the class is never instantiated.
		 */
		static void set(FacesContext context) {
			setCurrentInstance(context);
		}
	}

	private final FileDownloadController controller = TestData.CONTAINER.select(FileDownloadController.class).get();

	@Test
	public void givesAnExistingFileAsPdf() throws Exception {
		File file = File.createTempFile("report", ".pdf");
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });

		StreamedContent content = controller.getStreamedContent(file.getPath());
		assertEquals(file.getName(), content.getName());
		assertEquals("application/pdf", content.getContentType());
		// available() counts the three bytes written, as nothing has been read from the stream
		// yet.
		assertEquals(3, content.getStream().available());
		content.getStream().close();
	}

	@Test
	public void aMissingFileGivesNullAndAnErrorMessage() {
		FacesContext context = mock(FacesContext.class);
		CurrentFacesContext.set(context);
		String path = new File("missing", "report.pdf").getPath();

		assertNull(controller.getStreamedContent(path));
		ArgumentCaptor<FacesMessage> message = ArgumentCaptor.forClass(FacesMessage.class);
		verify(context).addMessage(eq("growl"), message.capture());
		assertEquals(FacesMessage.SEVERITY_ERROR, message.getValue().getSeverity());
		assertTrue(message.getValue().getSummary().contains(path));
		// Clears the current instance so the mock does not reach later tests on this thread.
		CurrentFacesContext.set(null);
	}
}

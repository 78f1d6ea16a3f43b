/*
 * Exposes four POST endpoints under api/v1/. Each one validates a JSON request body, hands it
 * straight to JdbcService and returns the service's result object as the response body. Every
 * request carries its own connection details, so nothing is kept between calls. Any exception
 * thrown by these endpoints goes to the single handler below, which turns it into an
 * ExceptionResult holding a message and an HTTP status.
 */
package ru.cyravan.r7plugin.controller;

import javax.validation.Valid;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.cyravan.r7plugin.dto.request.GetDbObjectDataRequest;
import ru.cyravan.r7plugin.dto.request.GetDbObjectFieldsRequest;
import ru.cyravan.r7plugin.dto.request.GetDbObjectsRequest;
import ru.cyravan.r7plugin.dto.request.TestDbConnectionRequest;
import ru.cyravan.r7plugin.dto.result.ExceptionResult;
import ru.cyravan.r7plugin.dto.result.GetDbObjectDataResult;
import ru.cyravan.r7plugin.dto.result.GetDbObjectFieldsResult;
import ru.cyravan.r7plugin.dto.result.GetDbObjectsResult;
import ru.cyravan.r7plugin.dto.result.TestDbConnectionResult;
import ru.cyravan.r7plugin.service.JdbcService;

@CrossOrigin(origins = {"file://"})
@RestController
@RequestMapping("api/v1/")
public class DbInteractController {

    private final JdbcService service;

    public DbInteractController(JdbcService service) {
        this.service = service;
    }

    // Returns status OK only if AuthorizeDbService could open a connection; otherwise the
    // exception reaches handleException.
    @PostMapping("testdbconnection")
    public TestDbConnectionResult testDbConnection(@Valid @RequestBody TestDbConnectionRequest request) {
        return service.testDbConnection(request);
    }

    @PostMapping("getdbobjects")
    public GetDbObjectsResult getDbObjects(@Valid @RequestBody GetDbObjectsRequest request) {
        return service.getDbObjects(request);
    }

    @PostMapping("getdbobjectfields")
    public GetDbObjectFieldsResult getDbObjectFields(@Valid @RequestBody GetDbObjectFieldsRequest request) {
        return service.getDbObjectFields(request);
    }

    @PostMapping("getdbobjectdata")
    public GetDbObjectDataResult getDbObjectData(@Valid @RequestBody GetDbObjectDataRequest request) {
        return service.getDbObjectData(request);
    }

    // Catches any exception from this controller's handler methods. The message is copied as is,
    // so driver or SQL error text reaches the client.
    @ExceptionHandler
    public ResponseEntity<ExceptionResult> handleException(Exception ex) {
        ExceptionResult result = new ExceptionResult();
        result.setMessage(ex.getMessage());

        // Only BindException and its subclasses become 400 Bad Request, and every other exception
        // becomes 500.
        if (ex instanceof BindException)  {
            result.setStatus(HttpStatus.BAD_REQUEST.getReasonPhrase());
            return new ResponseEntity<>(result, HttpStatus.BAD_REQUEST);
        }
        result.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.getReasonPhrase());
        return new ResponseEntity<>(result, HttpStatus.INTERNAL_SERVER_ERROR);
    }
}

-- Source of the flirtygifs.db asset read by GifDataBaseHelper.
-- The build runs: sqlite3 target/generated-assets/flirtygifs.db < src/main/db/flirtygifs.sql
-- New-style GIFs are fetched as /toonygifs/<gid>.gif, old-style ones as
-- /<sectionId>/uploads/<mid>-<URL>.gif.

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- Old-style GIF categories and their GIFs (caption in message.message).
CREATE TABLE pageinfo (
    SubSectionId INTEGER PRIMARY KEY,
    subsectionName TEXT,
    sectionId TEXT,
    URL TEXT
);

CREATE TABLE message (
    mid INTEGER PRIMARY KEY,
    message TEXT,
    favorite INTEGER DEFAULT 0
);

CREATE TABLE messagedetails (
    mid INTEGER,
    SubSectionId INTEGER
);

-- New-style GIF categories and their GIFs (lock 0 means free).
CREATE TABLE newlovegifscat (
    catid INTEGER PRIMARY KEY,
    catname TEXT
);

CREATE TABLE newlovegifs (
    gid INTEGER PRIMARY KEY,
    favorite INTEGER DEFAULT 0,
    lock INTEGER DEFAULT 0
);

CREATE TABLE newlovegifsdetails (
    gid INTEGER,
    catid INTEGER
);

-- The GIF category list, in viewid order: subcatid is a newlovegifscat.catid
-- when new = 1, a pageinfo.SubSectionId when new = 0.
CREATE TABLE newgifscatdetail (
    subcatid INTEGER,
    new INTEGER,
    viewid INTEGER
);

-- Older copy of the love GIFs, same gids as newlovegifs.
CREATE TABLE lovegifs (
    gid INTEGER PRIMARY KEY,
    favorite INTEGER DEFAULT 0,
    lock INTEGER DEFAULT 0
);

INSERT INTO pageinfo (SubSectionId, subsectionName, sectionId, URL) VALUES
    (12, 'Romantic Gifs', 'romance', 'romantic-gif');

INSERT INTO message (mid, message, favorite) VALUES
    (201, 'Sending you a little love today', 0),
    (202, 'You make my heart skip a beat', 0),
    (203, 'Thinking of you', 0),
    (204, 'A hug just for you', 0),
    (205, 'You and me, always', 0),
    (206, 'My heart is yours', 0),
    (207, 'Can''t stop smiling because of you', 0),
    (208, 'A kiss to brighten your day', 0),
    (209, 'Forever my favourite person', 0),
    (210, 'Dancing with you in my dreams', 0),
    (211, 'You light up my world', 0),
    (212, 'Missing you already', 0),
    (213, 'Love you to the moon and back', 0);

INSERT INTO messagedetails (mid, SubSectionId)
    SELECT mid, 12 FROM message WHERE mid BETWEEN 201 AND 213;

INSERT INTO newlovegifscat (catid, catname) VALUES
    (1, 'Cute Love Gifs');

INSERT INTO newlovegifs (gid, favorite, lock) VALUES
    (101, 0, 0),
    (102, 0, 0),
    (103, 0, 1),
    (104, 0, 0),
    (105, 0, 1),
    (106, 0, 0);

INSERT INTO newlovegifsdetails (gid, catid)
    SELECT gid, 1 FROM newlovegifs;

INSERT INTO lovegifs (gid, favorite, lock)
    SELECT gid, favorite, lock FROM newlovegifs;

INSERT INTO newgifscatdetail (subcatid, new, viewid) VALUES
    (1, 1, 1),
    (12, 0, 2);

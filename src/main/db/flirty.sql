-- Source of the flirty.db asset read by DataBaseHelper.
-- The build runs: sqlite3 target/generated-assets/flirty.db < src/main/db/flirty.sql
-- Messages are shown with Html.fromHtml, so they may hold a little HTML.

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- One row per tile of the main grid, in viewid order.
CREATE TABLE flirtypageinfo (
    pg_id INTEGER PRIMARY KEY,
    pg_title TEXT,
    viewid INTEGER,
    premium INTEGER DEFAULT 0,
    pg_url TEXT
);

CREATE TABLE flirtymessages (
    msg_id INTEGER PRIMARY KEY,
    msgs TEXT,
    favourite INTEGER DEFAULT 0,
    images INTEGER DEFAULT 0
);

-- Which page each message is on; every message is on exactly one page.
CREATE TABLE flirtymessagedetails (
    msg_id INTEGER,
    pg_id INTEGER,
    UNIQUE (msg_id, pg_id)
);

CREATE TABLE top50 (
    msg_id INTEGER PRIMARY KEY
);

INSERT INTO flirtypageinfo (pg_id, pg_title, viewid, premium, pg_url) VALUES
    (678, 'Flirty Notes for Him and Her', 1, 0, 'flirty-notes-for-him-and-her'),
    (373, 'Cute Flirty Text Messages', 2, 0, 'cute-flirty-text-messages'),
    (692, 'Romantic Good Morning Texts', 3, 1, 'romantic-good-morning-texts'),
    (410, 'Sweet Pickup Lines', 4, 0, 'sweet-pickup-lines'),
    (455, 'Short Cheeky Messages', 5, 0, 'short-cheeky-messages');

-- Page 678: Flirty Notes for Him and Her (13 messages, 1-13)
INSERT INTO flirtymessages (msg_id, msgs, favourite, images) VALUES
    (1, 'Just a little note to say you crossed my mind again. Third time this hour, but who''s counting?', 0, 0),
    (2, 'You have a way of making ordinary days feel like the weekend.', 0, 0),
    (3, 'I tried to stop smiling every time I think of you.<br>It did not work.', 0, 0),
    (4, 'Roses are red, my cheeks are too, every time my phone lights up with a message from you.', 0, 0),
    (5, 'Somewhere between hello and now, you became my favourite person.<br>Just so you know.', 0, 0),
    (6, 'If kisses were notes, I would write you a whole songbook.', 0, 0),
    (7, 'You + me + a quiet evening = <b>my idea of perfect</b>.', 0, 0),
    (8, 'I saved you the last piece of chocolate. That is how serious this is.', 0, 0),
    (9, 'Warning: this note contains 100% affection and a small amount of mischief.', 0, 0),
    (10, 'You looked great today. You also looked great yesterday. I''m noticing a pattern.', 0, 0),
    (11, 'Whenever my phone buzzes, I secretly hope it''s you.', 0, 0),
    (12, 'Let''s skip the small talk and go straight to holding hands.', 0, 0),
    (13, 'You are the reason I check the mirror twice before I leave the house.', 0, 0);

-- Page 373: Cute Flirty Text Messages (25 messages, 14-38)
INSERT INTO flirtymessages (msg_id, msgs, favourite, images) VALUES
    (14, 'Are you a magician? Every time I look at you, everyone else disappears.', 0, 0),
    (15, 'Good news: I''m free tonight. Better news: so are you. I checked.', 0, 0),
    (16, 'If you were a vegetable, you''d be a cute-cumber.', 0, 0),
    (17, 'I was going to play it cool, but you''re far too adorable for that.', 0, 0),
    (18, 'Texting you is my favourite hobby. Sorry, not sorry.', 0, 0),
    (19, 'Do you have a map? I keep getting lost in your eyes.', 0, 0),
    (20, 'You make my heart do that silly little skip. Stop it.<br>Actually, don''t.', 0, 0),
    (21, 'Just sending you a smile :)<br>Now you owe me one back.', 0, 0),
    (22, 'You''re like my favourite song: I could listen to you on repeat.', 0, 0),
    (23, 'On a scale of 1 to 10, you''re a 9, and I''m the 1 you need.', 0, 0),
    (24, 'Are you made of copper and tellurium? Because you''re Cu-Te.', 0, 0),
    (25, 'My phone battery lasts longer when I''m talking to you. Science can''t explain it.', 0, 0),
    (26, 'You must be tired. You''ve been running through my mind all day.', 0, 0),
    (27, 'I''m not saying you''re perfect, but you''re pretty close.', 0, 0),
    (28, 'I think my contacts list is broken: your name keeps jumping to the top.', 0, 0),
    (29, 'Do you believe in love at first text, or should I send another one?', 0, 0),
    (30, 'If cuteness were a crime, you''d be serving a life sentence.', 0, 0),
    (31, 'You and me would make a great team. Want to test the theory over coffee?', 0, 0),
    (32, 'I put your name on my to-do list. It''s the only thing on it I can''t wait to get to.', 0, 0),
    (33, 'Sending you a virtual hug. <b>Please return it in person.</b>', 0, 0),
    (34, 'You have the kind of smile that makes people forget what they were saying... wait, what was I saying?', 0, 0),
    (35, 'Quick question: how are you this charming before breakfast?', 0, 0),
    (36, 'Are you a parking ticket? Because you''ve got fine written all over you.', 0, 0),
    (37, 'I''d share my fries with you. That''s basically a love letter.', 0, 0),
    (38, 'Just checking: are you as sweet in person as you are in my daydreams?', 0, 0);

-- Page 692: Romantic Good Morning Texts (4 messages, 39-42)
INSERT INTO flirtymessages (msg_id, msgs, favourite, images) VALUES
    (39, 'Good morning, sunshine! The sun is up, but you''re still the brightest thing in my day.', 0, 0),
    (40, 'Wake up, sleepyhead. The coffee is ready, and so am I to hear your voice.', 0, 0),
    (41, 'Good morning! I hope your day is as lovely as the dream I had about you.', 0, 0),
    (42, 'Rise and shine, gorgeous.<br>Another day to be crazy about you.', 0, 0);

-- Page 410: Sweet Pickup Lines (37 messages, 43-79)
INSERT INTO flirtymessages (msg_id, msgs, favourite, images) VALUES
    (43, 'Do you have a name, or can I call you mine?', 0, 0),
    (44, 'Are you a star? Because you light up the whole night.', 0, 0),
    (45, 'Is it warm in here, or is it just you?', 0, 0),
    (46, 'Did it hurt when you fell from the sky?', 0, 0),
    (47, 'If you were a fruit, you''d be a fine-apple.', 0, 0),
    (48, 'Do you have a plaster? I just scraped my knee falling for you.', 0, 0),
    (49, 'Are you a camera? Every time I look at you, I smile.', 0, 0),
    (50, 'Excuse me, I think you dropped something: my jaw.', 0, 0),
    (51, 'Is your name Wi-Fi? Because I''m feeling a connection.', 0, 0),
    (52, 'Are you a savings account? Because you''ve got my interest.', 0, 0),
    (53, 'Are you a sunrise? Because you make everything look brighter.', 0, 0),
    (54, 'Do you like raisins? How about a date?', 0, 0),
    (55, 'Are you from Paris? Because Eiffel for you.', 0, 0),
    (56, 'I must be a snowflake, because I''ve fallen for you.', 0, 0),
    (57, 'Are you a keyboard? Because you''re just my type.', 0, 0),
    (58, 'Can I walk you home? I was always told to follow my dreams.', 0, 0),
    (59, 'If beauty were time, you''d be forever.', 0, 0),
    (60, 'Are you a dictionary? Because you add meaning to my life.', 0, 0),
    (61, 'Is there an airport nearby, or is that just my heart taking off?', 0, 0),
    (62, 'You must be a triangle, because you''re acute one.', 0, 0),
    (63, 'Are you a cloud? Because my head has been in you all day.', 0, 0),
    (64, 'If I could rearrange the alphabet, I''d put U and I together.', 0, 0),
    (65, 'Do you believe in fate? Because I think we just met on purpose.', 0, 0),
    (66, 'Are you a cat? Because you''re purr-fect.', 0, 0),
    (67, 'Is your dad a baker? Because you''re a cutie pie.', 0, 0),
    (68, 'I''m no photographer, but I can picture us together.', 0, 0),
    (69, 'Do you have a pencil? I''d like to write our story.', 0, 0),
    (70, 'Are you a library book? Because I can''t stop checking you out.', 0, 0),
    (71, 'Are you a cupcake? Because you look sweet enough to have with coffee.', 0, 0),
    (72, 'Are you tea? Because you''re exactly my cup of it.', 0, 0),
    (73, 'Your hand looks lonely. Can I hold it for you?', 0, 0),
    (74, 'Are you a puzzle? Because I think I''ve found my missing piece.', 0, 0),
    (75, 'Do you know what this shirt is made of? Dating material.', 0, 0),
    (76, 'Are you the moon? Even when it''s dark, you still shine.', 0, 0),
    (77, 'I must be lost. I thought paradise was further away.', 0, 0),
    (78, 'Do you play football? Because you''re a keeper.', 0, 0),
    (79, 'If you were a song, you''d be the one I never skip.', 0, 0);

-- Page 455: Short Cheeky Messages (12 messages, 80-91)
INSERT INTO flirtymessages (msg_id, msgs, favourite, images) VALUES
    (80, 'Thinking of you. And your smile. Mostly your smile.', 0, 0),
    (81, 'Behave yourself today. Or don''t, and tell me all about it.', 0, 0),
    (82, 'I''ve got a wink with your name on it ;)', 0, 0),
    (83, 'You, me and a pizza. Tonight?', 0, 0),
    (84, 'Miss me yet? Be honest.', 0, 0),
    (85, 'Stop being so cute. It''s distracting.', 0, 0),
    (86, '<b>Plot twist:</b> I like you.', 0, 0),
    (87, 'Call me. Or I''ll just keep texting.', 0, 0),
    (88, 'Guess who''s smiling at their phone again?', 0, 0),
    (89, 'You owe me a kiss. Pay up.', 0, 0),
    (90, 'Save me a seat next to you. Always.', 0, 0),
    (91, 'Current mood: thinking about you.', 0, 0);

INSERT INTO flirtymessagedetails (msg_id, pg_id)
    SELECT msg_id, 678 FROM flirtymessages WHERE msg_id BETWEEN 1 AND 13;
INSERT INTO flirtymessagedetails (msg_id, pg_id)
    SELECT msg_id, 373 FROM flirtymessages WHERE msg_id BETWEEN 14 AND 38;
INSERT INTO flirtymessagedetails (msg_id, pg_id)
    SELECT msg_id, 692 FROM flirtymessages WHERE msg_id BETWEEN 39 AND 42;
INSERT INTO flirtymessagedetails (msg_id, pg_id)
    SELECT msg_id, 410 FROM flirtymessages WHERE msg_id BETWEEN 43 AND 79;
INSERT INTO flirtymessagedetails (msg_id, pg_id)
    SELECT msg_id, 455 FROM flirtymessages WHERE msg_id BETWEEN 80 AND 91;

INSERT INTO top50 (msg_id) VALUES (3), (14), (21), (39), (47), (86);
